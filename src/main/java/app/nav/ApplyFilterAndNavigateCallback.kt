/*
 * Stores the given filter in AppState.filterSearch, then passes the FilterSearch route to navigate.
 */
package app.nav

import androidx.navigation.NavHostController
import domain.model.FilterSearch

class ApplyFilterAndNavigateCallback(private val navController: NavHostController) : (FilterSearch?) -> Unit {

    fun applyFilterAndShow(search: FilterSearch?) {
        // A null argument is stored as well, so it clears any earlier filter instead of being
        // skipped.
        AppState.filterSearch = search
        navController.navigate(NavScreen.FilterSearch.route)
    }

    override fun invoke(search: FilterSearch?) {
        applyFilterAndShow(search)
    }
}
