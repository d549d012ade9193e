/*
 * Opens AddCollection for a card chosen by id, name and serie id, with image type "CARD". No
 * addDate is passed because no collection entry is received.
 */
package app.nav

import app.navigation.NavController
import app.navigation.navigateTo

class SearchCardAction(private val navController: NavController) : Function3<String, String, String, Unit> {
    private fun addCardFromSearch(
        cardId: String,
        cardName: String,
        serieId: String,
    ) {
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
        addCardFromSearch(cardId, cardName, serieId)
    }
}
