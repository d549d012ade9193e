/*
 * A one-string callback that builds NavScreen.Serie2 from the given id and passes it to I_2.F, and
 * invoke forwards unchanged to openSerie.
 */
package app.nav

import L2.I_2
import L2.l0_2

class OpenSerieCallback(private val navController: l0_2) : (String) -> Unit {

    fun openSerie(serieId: String) {
        I_2.F(navController, NavScreen.Serie2(serieId), null, null, 6, null)
    }

    override fun invoke(serieId: String) {
        openSerie(serieId)
    }
}
