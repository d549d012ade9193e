/*
 * Takes no arguments and navigates to the Paywall route through navigateAndClear, the same as
 * GoHomeAction.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateAndClear

class GoHomeThirdAction(private val navController: NavController) : Function0<Unit> {
    private fun goToHome() {
        navController.navigateAndClear(NavScreen.Paywall.route)
    }

    override fun invoke() {
        goToHome()
    }
}
