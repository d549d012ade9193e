package app.core

/** Brings the app up to date through the store page of the app (no in-app update is served here). */
object UpdateManager {
    fun checkForUpdate() = GameState.openStorePage()
}
