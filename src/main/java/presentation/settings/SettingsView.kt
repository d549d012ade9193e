package presentation.settings

import app.viewmodel.UiView
import kotlinx.coroutines.flow.Flow
import ui.state.UiState

/** The sign-in screen that SettingsPresenter renders LoginData into, and the user's requests. */
interface SettingsView : UiView {
    fun state(): Flow<UiState<*>> = state

    /** Writes the default options (true) and loads them. */
    fun defaultOptionsIntent(): Flow<Boolean>

    fun currencyIntent(): Flow<String>

    fun playerModeIntent(): Flow<Boolean>

    fun trackingIntent(): Flow<Boolean>

    /** After a sign-in: the setup and sync (true forces the catalogue refresh). */
    fun syncIntent(): Flow<Boolean>
}
