/*
 * Takes no arguments and calls popBackStack on the injected controller, the same as
 * PopBackAction3.
 */
package app.nav

import app.navigation.NavController

class PopBackSecondAction(private val navController: NavController) : Function0<Unit> {
    private fun popBack() {
        navController.popBackStack()
    }

    override fun invoke() {
        popBack()
    }
}
