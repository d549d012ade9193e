/*
 * A one-string callback that opens NavScreen.Serie2 for the given id through I_2.F, the same call
 * that OpenSerieCallback makes.
 */
package app.nav

import L2.I_2
import L2.l0_2

class OpenSerieByIdCallback(private val navController: l0_2) : (String) -> Unit {

    fun openSerieById(it: String) {
        I_2.F(navController, NavScreen.Serie2(it), null, null, 6, null)
    }

    override fun invoke(it: String) {
        openSerieById(it)
    }
}
