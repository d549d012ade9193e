/*
 * A Card callback that opens CardDetail through navigate, keyed by the card's id and name, and invoke
 * forwards to openCard.
 */
package app.nav

import androidx.navigation.NavHostController
import domain.model.Card

class OpenCardCallback(private val navController: NavHostController) : (Card) -> Unit {

    fun openCard(card: Card) {
        navController.navigate(NavScreen.CardDetail(card.id, card.name))
    }

    override fun invoke(card: Card) {
        openCard(card)
    }
}
