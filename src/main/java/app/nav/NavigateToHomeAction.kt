/*
 * A zero-argument action that passes NavScreen.Paywall.route to I_2.G, and openHome and invoke do
 * the same thing.
 */
package app.nav

import L2.I_2
import L2.l0_2

class NavigateToHomeAction(private val navController: l0_2) : () -> Unit {

    fun openHome() {
        I_2.G(navController, NavScreen.Paywall.route, null, null, 6, null)
    }

    override fun invoke() {
        openHome()
    }
}
