/*
 * A zero-argument action that passes NavScreen.Paywall.route to navigate, the same call that
 * NavigateToHomeAction makes.
 */
package app.nav

import androidx.navigation.NavHostController

class NavigateToDefaultAction2(private val navController: NavHostController) : () -> Unit {

    fun openCatalog() {
        navController.navigate(NavScreen.Paywall.route)
    }

    override fun invoke() {
        openCatalog()
    }
}
