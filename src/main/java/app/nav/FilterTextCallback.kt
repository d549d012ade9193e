/*
 * A callback that first clears AppState.filterSearch and then navigates to the Search destination
 * built from the given text.
 */
package app.nav

import androidx.navigation.NavHostController

/**
 * Función lambda para filtro de texto.
 */
class FilterTextCallback(private val navController: NavHostController) : (String) -> Unit {
    override operator fun invoke(text: String) = selectFilter(text)

    private fun selectFilter(text: String) {
        AppState.filterSearch = null
        navController.navigate(NavScreen.Search(text))
    }
}
