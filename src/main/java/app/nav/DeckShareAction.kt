/*
 * Opens the route built by NavScreen.DeckFullScreen.openDeck for a deck, through navigateAndClear
 * rather than navigateTo.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateAndClear
import domain.model.Deck

class DeckShareAction(private val navController: NavController) : Function1<Deck, Unit> {
    private fun openDeckShare(deck: Deck) {
        navController.navigateAndClear(
            NavScreen.DeckFullScreen.openDeck(deck),
        )
    }

    override fun invoke(
        deck: Deck,
    ) {
        openDeckShare(deck)
    }
}
