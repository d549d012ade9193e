/*
 * A zero-argument action in which both invoke and goBack do nothing but call H on the stored
 * controller.
 */
package app.nav

import androidx.navigation.NavHostController

class NavigateBackAction(private val navController: NavHostController) : () -> Unit {

    fun goBack() {
        navController.popBackStack()
    }

    override fun invoke() {
        goBack()
    }
}
