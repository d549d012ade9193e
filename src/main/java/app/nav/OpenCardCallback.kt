/*
 * A Card callback that opens CardDetail through I_2.F, keyed by the card's id and name, and invoke
 * forwards to openCard.
 */
package app.nav

import L2.I_2
import L2.l0_2
import domain.model.Card

class OpenCardCallback(private val navController: l0_2) : (Card) -> Unit {

    fun openCard(card: Card) {
        I_2.F(navController, NavScreen.CardDetail(card.id, card.name), null, null, 6, null)
    }

    override fun invoke(card: Card) {
        openCard(card)
    }
}
