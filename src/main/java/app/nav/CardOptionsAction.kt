/*
 * Opens the CardDetail screen with a card's id and name, the same destination CardInfoAction and
 * CardSummaryAction use. invoke only delegates.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo
import domain.model.Card

class CardOptionsAction(private val navController: NavController) : Function1<Card, Unit> {
    private fun openCardOptions(card: Card) {
        navController.navigateTo(
            NavScreen.CardDetail(
                id = card.id,
                name = card.name,
            ),
        )
    }

    override fun invoke(
        card: Card,
    ) {
        openCardOptions(card)
    }
}
