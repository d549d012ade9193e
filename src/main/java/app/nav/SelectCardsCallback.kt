/*
 * A two-argument callback bound to one Serie screen. It stores the card id list in the shared
 * AppState.cards, then opens CardDetailSwipe at the given position for that series.
 */
package app.nav

import androidx.navigation.NavHostController

class SelectCardsCallback(
    private val navController: NavHostController,
    private val serie: NavScreen.Serie,
) : (Int, List<String>) -> Unit {

    fun selectCards(position: Int, cardIds: List<String>) {
        // The list is written before navigating, so it is already in AppState.cards when the swipe
        // screen is requested.
        AppState.cards = cardIds
        navController.navigate(NavScreen.CardDetailSwipe(position, serie.id))
    }

    override fun invoke(position: Int, cardIds: List<String>) {
        selectCards(position, cardIds)
    }
}
