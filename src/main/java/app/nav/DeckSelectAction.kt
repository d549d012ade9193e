/*
 * Stores the deck in DeckSession, then opens the DeckEdit route via navigateAndClear, so the
 * session is set before the screen changes.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateAndClear
import domain.model.Deck

class DeckSelectAction(private val navController: NavController) : Function1<Deck, Unit> {
    private fun selectDeckAndOpen(deck: Deck) {
        DeckSession.setDeck(deck)
        navController.navigateAndClear(NavScreen.DeckEdit.route)
    }

    override fun invoke(
        it: Deck,
    ) {
        selectDeckAndOpen(it)
    }
}
