/*
 * A zero-argument action in which both popBack and invoke only call H on the held controller.
 */
package app.nav

import L2.l0_2

class PopBackStackAction(private val navController: l0_2) : () -> Unit {

    fun popBack() {
        navController.H()
    }

    override fun invoke() {
        popBack()
    }
}
