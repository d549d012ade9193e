/*
 * Stores the passed deck in DeckSession, then opens the DeckCreate route via navigateAndClear, as
 * selectDeckAndGoHome does in DeckScreenComposable.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateAndClear
import domain.model.Deck

class DeckResetAction(private val navController: NavController) : Function1<Deck, Unit> {
    private fun resetDeckAndGoHome(deck: Deck) {
        DeckSession.setDeck(deck)
        navController.navigateAndClear(NavScreen.DeckCreate.route)
    }

    override fun invoke(
        deck: Deck,
    ) {
        resetDeckAndGoHome(deck)
    }
}
