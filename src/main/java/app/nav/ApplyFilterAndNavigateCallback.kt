/*
 * Stores the given filter in AppState.filterSearch, then passes the FilterSearch2 route to I_2.G.
 */
package app.nav

import L2.I_2
import L2.l0_2
import domain.model.FilterSearch

class ApplyFilterAndNavigateCallback(private val navController: l0_2) : (FilterSearch?) -> Unit {

    fun applyFilterAndShow(search: FilterSearch?) {
        // A null argument is stored as well, so it clears any earlier filter instead of being
        // skipped.
        AppState.filterSearch = search
        I_2.G(navController, NavScreen.FilterSearch2.route, null, null, 6, null)
    }

    override fun invoke(search: FilterSearch?) {
        applyFilterAndShow(search)
    }
}
