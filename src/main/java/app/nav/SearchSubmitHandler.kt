/*
 * Saves the submitted filter to AppState first, then opens the FilterSearch route, so the next
 * screen can read the filter from AppState.
 */
package app.nav

import androidx.navigation.NavHostController
import domain.model.FilterSearch

internal class SearchSubmitHandler(private val navController: NavHostController) : (FilterSearch) -> Unit {
    override fun invoke(filterSearch: FilterSearch) {
        AppState.filterSearch = filterSearch
        navController.navigate(NavScreen.FilterSearch.route)
    }
}
