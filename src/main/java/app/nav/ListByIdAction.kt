/*
 * Opens the Serie2 screen with the received string as serieId. The invoke parameter is named card
 * but is passed straight through.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo

class ListByIdAction(private val navController: NavController) : Function1<String, Unit> {
    private fun openListById(it: String) {
        navController.navigateTo(
            NavScreen.Serie2(
                serieId = it,
            ),
        )
    }

    override fun invoke(
        card: String,
    ) {
        openListById(card)
    }
}
