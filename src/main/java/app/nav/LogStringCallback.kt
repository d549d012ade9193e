/*
 * A singleton callback that hands a non-null string to GameState.openUrl and silently ignores null
 * input.
 */
package app.nav

import app.core.GameState

object LogStringCallback : (String?) -> Unit {

    fun showMessage(s: String?) {
        if (s != null) {
            GameState.openUrl(s)
        }
    }

    override fun invoke(s: String?) {
        showMessage(s)
    }
}
