/*
 * Opens the AddCollection screen for an existing collection entry. It passes the entry's card id,
 * the given card name and serie id, the fixed image type "CARD", and the entry's add date.
 */
package app.nav

import app.cards.util.epochMillisOf
import app.navigation.NavController
import app.navigation.navigateTo
import domain.model.Collection

class AddCollectionCardAction(private val navController: NavController) : Function3<Collection, String, String, Unit> {
    private fun addCollectionCard(
        collection: Collection,
        cardName: String,
        serieId: String,
    ) {
        // Unlike the plain-string card actions, this one sets addDate, converting
        // collection.addDate with epochMillisOf.
        navController.navigateTo(
            NavScreen.AddCollection(
                itemId = collection.cardId,
                itemName = cardName,
                itemType = "CARD",
                serieId = serieId,
                addDate = collection.addDate.epochMillisOf(),
            ),
        )
    }

    override fun invoke(
        collection: Collection,
        cardName: String,
        serieId: String,
    ) {
        addCollectionCard(collection, cardName, serieId)
    }
}
