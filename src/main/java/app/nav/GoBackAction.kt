/*
 * A zero-argument action in which navigateUp and invoke each make a single call to H on the
 * controller.
 */
package app.nav

import L2.l0_2

class GoBackAction(private val navController: l0_2) : () -> Unit {

    fun navigateUp() {
        navController.H()
    }

    override fun invoke() {
        navigateUp()
    }
}
