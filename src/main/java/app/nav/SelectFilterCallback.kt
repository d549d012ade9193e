/*
 * Opens a Search screen through navigate with the given string as its query.
 */
package app.nav

import androidx.navigation.NavHostController

class SelectFilterCallback(private val navController: NavHostController) : (String) -> Unit {

    fun selectFilterAndOpen(it: String) {
        // Reset first, so filterSearch is already null when the Search screen is requested.
        AppState.filterSearch = null
        navController.navigate(NavScreen.Search(query = it))
    }

    override fun invoke(it: String) {
        selectFilterAndOpen(it)
    }
}
