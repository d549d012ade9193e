/*
 * Calls GameState.openUrl with the value only when it is non-null, the same as LogStringAction.
 * Null is ignored.
 */
package app.nav

import app.core.GameState

object LogStringAltAction : Function1<String?, Unit> {
    private fun logIfPresent(value: String?) {
        value?.let { GameState.openUrl(it) }
    }

    override fun invoke(
        value: String?,
    ) {
        logIfPresent(value)
    }
}
