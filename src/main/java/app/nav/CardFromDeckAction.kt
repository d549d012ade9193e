/*
 * Opens AddCollection for a card by id, name and serie id, with image type "CARD" and no
 * addDate, the same as SearchCardAction.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo

class CardFromDeckAction(private val navController: NavController) : Function3<String, String, String, Unit> {
    private fun addCardFromDeck(
        cardId: String,
        cardName: String,
        serieId: String,
    ) {
        // No add date is passed because only plain strings arrive here rather than a Collection
        // entry.
        navController.navigateTo(
            NavScreen.AddCollection(
                itemId = cardId,
                itemName = cardName,
                itemType = "CARD",
                serieId = serieId,
            ),
        )
    }

    override fun invoke(
        cardId: String,
        cardName: String,
        serieId: String,
    ) {
        addCardFromDeck(cardId, cardName, serieId)
    }
}
