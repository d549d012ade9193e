/*
 * Opens the Serie screen with the received string as its id. The invoke parameter is named card
 * but is passed straight through.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo

class ListByIdAction(private val navController: NavController) : Function1<String, Unit> {
    private fun openListById(it: String) {
        navController.navigateTo(
            NavScreen.Serie(
                id = it,
            ),
        )
    }

    override fun invoke(
        card: String,
    ) {
        openListById(card)
    }
}
