/*
 * A zero-argument action that passes NavScreen.Paywall.route to navigate, and openHome and invoke do
 * the same thing.
 */
package app.nav

import androidx.navigation.NavHostController

class NavigateToHomeAction(private val navController: NavHostController) : () -> Unit {

    fun openHome() {
        navController.navigate(NavScreen.Paywall.route)
    }

    override fun invoke() {
        openHome()
    }
}
