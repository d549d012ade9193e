/*
 * A zero-argument action that passes NavScreen.Paywall.route to I_2.G, the same call that
 * NavigateToHomeAction makes.
 */
package app.nav

import L2.I_2
import L2.l0_2

class NavigateToDefaultAction2(private val navController: l0_2) : () -> Unit {

    fun openCatalog() {
        I_2.G(navController, NavScreen.Paywall.route, null, null, 6, null)
    }

    override fun invoke() {
        openCatalog()
    }
}
