/*
 * Clears AppState.filterSearch, then opens Search through navigate using the database given at
 * construction.
 */
package app.nav

import androidx.navigation.NavHostController

class ApplyFilterAction(
    private val navController: NavHostController,
    private val database: String,
) : () -> Unit {

    fun applyFilter() {
        AppState.filterSearch = null
        // Only the named database argument is set, so every other Search parameter keeps its
        // default.
        navController.navigate(NavScreen.Search(database = database))
    }

    override fun invoke() {
        applyFilter()
    }
}
