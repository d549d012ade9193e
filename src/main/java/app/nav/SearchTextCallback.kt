/*
 * A callback that receives a text and navigates to the SealedDetail destination built from that
 * text, passing it unchanged.
 */
package app.nav

import androidx.navigation.NavHostController

/**
 * Función lambda para buscar texto.
 */
class SearchTextCallback(private val navController: NavHostController) : (String) -> Unit {
    override operator fun invoke(text: String) = navigateSearch(text)

    private fun navigateSearch(text: String) {
        navController.navigate(NavScreen.SealedDetail(text))
    }
}
