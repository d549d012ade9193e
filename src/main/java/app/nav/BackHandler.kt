/*
 * Clears the shared filter in AppState, then pops the back stack, so no filter is left behind
 * after leaving.
 */
package app.nav

import androidx.navigation.NavHostController

internal class BackHandler(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        AppState.filterSearch = null
        navController.popBackStack()
    }
}
