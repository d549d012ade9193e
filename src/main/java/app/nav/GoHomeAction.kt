/*
 * Navigates to the Paywall route through navigateAndClear as a no-argument callback. invoke just
 * calls goToHome.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateAndClear

class GoHomeAction(private val navController: NavController) : Function0<Unit> {
    private fun goToHome() {
        navController.navigateAndClear(NavScreen.Paywall.route)
    }

    override fun invoke() {
        goToHome()
    }
}
