/*
 * A zero-argument action in which exit and invoke only call H on the held controller.
 */
package app.nav

import L2.l0_2

class ExitAction(private val navController: l0_2) : () -> Unit {

    fun exit() {
        navController.H()
    }

    override fun invoke() {
        exit()
    }
}
