/*
 * A one-string callback that opens NavScreen.Serie for the given id through navigate, the same call
 * that OpenSerieCallback makes.
 */
package app.nav

import androidx.navigation.NavHostController

class OpenSerieByIdCallback(private val navController: NavHostController) : (String) -> Unit {

    fun openSerieById(it: String) {
        navController.navigate(NavScreen.Serie(it))
    }

    override fun invoke(it: String) {
        openSerieById(it)
    }
}
