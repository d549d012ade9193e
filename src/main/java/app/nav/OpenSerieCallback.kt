/*
 * A one-string callback that builds NavScreen.Serie from the given id and passes it to navigate, and
 * invoke forwards unchanged to openSerie.
 */
package app.nav

import androidx.navigation.NavHostController

class OpenSerieCallback(private val navController: NavHostController) : (String) -> Unit {

    fun openSerie(serieId: String) {
        navController.navigate(NavScreen.Serie(serieId))
    }

    override fun invoke(serieId: String) {
        openSerie(serieId)
    }
}
