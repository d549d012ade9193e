/*
 * A zero-argument action in which exit and invoke only call H on the held controller.
 */
package app.nav

import androidx.navigation.NavHostController

class ExitAction(private val navController: NavHostController) : () -> Unit {

    fun exit() {
        navController.popBackStack()
    }

    override fun invoke() {
        exit()
    }
}
