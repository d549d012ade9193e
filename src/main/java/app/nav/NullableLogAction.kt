/*
 * A singleton callback that hands a non-null link to GameState.openUrl and does nothing when the
 * link is null.
 */
package app.nav

import app.core.GameState

/**
 * Función lambda que abre el enlace recibido si no es nulo.
 */
object NullableLogAction : (String?) -> Unit {
    override operator fun invoke(link: String?) = logIfNotNull(link)

    private fun logIfNotNull(link: String?) {
        if (link != null) GameState.openUrl(link)
    }
}
