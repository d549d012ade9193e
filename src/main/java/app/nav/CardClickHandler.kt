/*
 * Opens the card detail route for a clicked card, passing its id and name as route arguments.
 */
package app.nav

import androidx.navigation.NavHostController
import domain.model.Card

internal class CardClickHandler(private val navController: NavHostController) : (Card) -> Unit {
    override fun invoke(card: Card) {
        navController.navigate(NavScreen.CardDetail(id = card.id, name = card.name))
    }
}
