/*
 * A zero-argument action in which both popBack and invoke only call H on the held controller.
 */
package app.nav

import androidx.navigation.NavHostController

class PopBackStackAction(private val navController: NavHostController) : () -> Unit {

    fun popBack() {
        navController.popBackStack()
    }

    override fun invoke() {
        popBack()
    }
}
