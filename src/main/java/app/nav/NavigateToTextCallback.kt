/*
 * A callback that takes a serie id and navigates to the Serie destination built from that id.
 */
package app.nav

import androidx.navigation.NavHostController

/**
 * Función lambda para navegar a serie.
 */
class NavigateToTextCallback(private val navController: NavHostController) : (String) -> Unit {
    override operator fun invoke(serieId: String) = navigateToText(serieId)

    private fun navigateToText(serieId: String) {
        navController.navigate(NavScreen.Serie(serieId))
    }
}
