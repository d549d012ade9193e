/*
 * Resets the DeckSession filter search to null, then opens the Search screen with the received
 * string as its query. The invoke parameter is named card.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo

class ProfileAction(private val navController: NavController) : Function1<String, Unit> {
    private fun openProfile(it: String) {
        DeckSession.setFilterSearch(null)
        navController.navigateTo(
            NavScreen.Search(
                query = it,
            ),
        )
    }

    override fun invoke(
        card: String,
    ) {
        openProfile(card)
    }
}
