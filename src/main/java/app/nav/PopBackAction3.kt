/*
 * Pops one entry off the injected controller's back stack when invoked without arguments.
 */
package app.nav

import app.navigation.NavController

class PopBackAction3(private val navController: NavController) : Function0<Unit> {
    private fun popBack() {
        navController.popBackStack()
    }

    override fun invoke() {
        popBack()
    }
}
