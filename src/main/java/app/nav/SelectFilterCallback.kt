/*
 * Opens a Search screen through I_2.F with the given string as its query.
 */
package app.nav

import L2.I_2
import L2.l0_2

class SelectFilterCallback(private val navController: l0_2) : (String) -> Unit {

    fun selectFilterAndOpen(it: String) {
        // Reset first, so filterSearch is already null when the Search screen is requested.
        AppState.filterSearch = null
        I_2.F(navController, NavScreen.Search(query = it), null, null, 6, null)
    }

    override fun invoke(it: String) {
        selectFilterAndOpen(it)
    }
}
