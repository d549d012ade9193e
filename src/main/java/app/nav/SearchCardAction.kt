/*
 * Opens AddCollection for a card chosen by id, name and serie id, with image type "CARD". No
 * dateToUpdate is passed because no collection entry is received.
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
                cardId = cardId,
                cardName = cardName,
                imageType = "CARD",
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
