/*
 * Opens the CardDetailFromSealed screen for a card, passing its id and name. invoke only forwards
 * to the private helper.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo
import domain.model.Card

class CardDetailAction(private val navController: NavController) : Function1<Card, Unit> {
    private fun openCardDetail(card: Card) {
        navController.navigateTo(
            NavScreen.CardDetailFromSealed(
                id = card.id,
                name = card.name,
            ),
        )
    }

    override fun invoke(
        it: Card,
    ) {
        openCardDetail(it)
    }
}
