/*
 * A zero-argument action in which both invoke and goBack do nothing but call H on the stored
 * controller.
 */
package app.nav

import L2.l0_2

class NavigateBackAction(private val navController: l0_2) : () -> Unit {

    fun goBack() {
        navController.H()
    }

    override fun invoke() {
        goBack()
    }
}
