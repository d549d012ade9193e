/*
 * Navigation helpers. Details open through typed routes that carry the item's id and name, and
 * popBack returns to the previous back stack entry.
 */
package app.nav

import androidx.navigation.NavController
import domain.model.Card
import domain.model.Sealed

/** Opens the card's detail. */
fun openCard(navController: NavController, card: Card) {
    navController.navigate(NavScreen.CardDetail(card.id, card.name))
}

/** Opens the sealed item's detail. */
fun openSealed(navController: NavController, sealed: Sealed) {
    navController.navigate(NavScreen.SealedDetail(sealed.id, sealed.name))
}

fun popBack(navController: NavController) {
    navController.popBackStack()
}
