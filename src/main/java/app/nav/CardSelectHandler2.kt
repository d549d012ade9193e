package app.nav

import androidx.navigation.NavHostController
import domain.model.Card

/** Opens the collection item manager (AddCollection) for a new entry of the card. */
class CardSelectHandler2(private val navController: NavHostController) : (Card) -> Unit {
    override fun invoke(card: Card) {
        navController.navigate(NavScreen.AddCollection(card.id, card.name, "CARD", ""))
    }
}
