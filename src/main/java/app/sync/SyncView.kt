package app.sync

import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow

/** The splash screen: each request starts a sync (true forces the catalogue refresh). */
interface SyncView : UiView {
    fun syncRequests(): Flow<Boolean>
}
