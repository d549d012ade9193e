/*
 * Opens CardDetail with the card's id and name. invoke is declared before its private helper but
 * only forwards to it.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo
import domain.model.Card

class CardInfoAction(private val navController: NavController) : Function1<Card, Unit> {
    override fun invoke(card: Card) {
        openCardInfo(card)
    }

    private fun openCardInfo(card: Card) {
        navController.navigateTo(
            NavScreen.CardDetail(
                id = card.id,
                name = card.name,
            ),
        )
    }
}
