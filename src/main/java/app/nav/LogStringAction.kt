/*
 * Passes a string to GameState.openUrl when it is non-null. A null input does nothing.
 */
package app.nav

import app.core.GameState

object LogStringAction : Function1<String?, Unit> {
    private fun logIfPresent(value: String?) {
        value?.let { GameState.openUrl(it) }
    }

    override fun invoke(
        value: String?,
    ) {
        logIfPresent(value)
    }
}
