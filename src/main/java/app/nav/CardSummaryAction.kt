/*
 * Opens CardDetail with the card's id and name, the same screen and arguments as CardInfoAction
 * and CardOptionsAction. invoke only delegates.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo
import domain.model.Card

class CardSummaryAction(private val navController: NavController) : Function1<Card, Unit> {
    private fun openCardSummary(card: Card) {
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
        openCardSummary(card)
    }
}
