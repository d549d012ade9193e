/*
 * Clears AppState.filterSearch, then opens Search through I_2.F using the database given at
 * construction.
 */
package app.nav

import L2.I_2
import L2.l0_2

class ApplyFilterAction(
    private val navController: l0_2,
    private val database: String,
) : () -> Unit {

    fun applyFilter() {
        AppState.filterSearch = null
        // Only the named database argument is set, so every other Search parameter keeps its
        // default.
        I_2.F(navController, NavScreen.Search(database = database), null, null, 6, null)
    }

    override fun invoke() {
        applyFilter()
    }
}
