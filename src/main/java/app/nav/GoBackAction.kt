/*
 * A zero-argument action in which navigateUp and invoke each make a single call to popBackStack on the
 * controller.
 */
package app.nav

import androidx.navigation.NavHostController

class GoBackAction(private val navController: NavHostController) : () -> Unit {

    fun navigateUp() {
        navController.popBackStack()
    }

    override fun invoke() {
        navigateUp()
    }
}
