/*
 * Turns card selection into a plain (Card) -> Unit callback; invoking it pushes CardDetail with
 * the card's id and name.
 */
package app.nav

import androidx.navigation.NavHostController
import domain.model.Card

class CardSelectHandler(private val navController: NavHostController) : (Card) -> Unit {
    fun onCardSelected(card: Card) {
        navController.navigate(NavScreen.CardDetail(card.id, card.name))
    }

    override fun invoke(card: Card) {
        onCardSelected(card)
    }
}
