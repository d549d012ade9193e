package app.remote.api

import kotlinx.coroutines.flow.Flow

/**
 * The user's settings and account state.
 */
interface SettingsApi {
   /** Marks the user's data as changed now, so that the next cloud sync exports it. */
   suspend fun sync(): Flow<Unit>
}
