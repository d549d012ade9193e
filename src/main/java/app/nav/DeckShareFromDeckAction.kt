/*
 * Opens the DeckFullScreen.openDeck route for a deck through navigateAndClear, with the same
 * behavior as DeckShareAction.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateAndClear
import domain.model.Deck

class DeckShareFromDeckAction(private val navController: NavController) : Function1<Deck, Unit> {
    private fun openDeckShareFromDeck(deck: Deck) {
        navController.navigateAndClear(
            NavScreen.DeckFullScreen.openDeck(deck),
        )
    }

    override fun invoke(
        it: Deck,
    ) {
        openDeckShareFromDeck(it)
    }
}
