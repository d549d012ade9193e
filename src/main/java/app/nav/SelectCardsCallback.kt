/*
 * A two-argument callback bound to one Serie2 screen. It stores the card id list in the shared
 * AppState.cards, then opens CardDetailSwipe at the given position for that series.
 */
package app.nav

import L2.I_2
import L2.l0_2

class SelectCardsCallback(
    private val navController: l0_2,
    private val serie: NavScreen.Serie2,
) : (Int, List<String>) -> Unit {

    fun selectCards(position: Int, cardIds: List<String>) {
        // The list is written before navigating, so it is already in AppState.cards when the swipe
        // screen is requested.
        AppState.cards = cardIds
        I_2.F(navController, NavScreen.CardDetailSwipe(position, serie.id), null, null, 6, null)
    }

    override fun invoke(position: Int, cardIds: List<String>) {
        selectCards(position, cardIds)
    }
}
