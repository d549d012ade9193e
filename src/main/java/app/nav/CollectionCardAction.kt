/*
 * Opens AddCollection for an existing collection entry with image type "CARD". It passes the
 * entry's card id, the given name and serie id, and the entry's add date converted by
 * epochMillisOf.
 */
package app.nav

import app.cards.util.epochMillisOf
import app.navigation.NavController
import app.navigation.navigateTo
import domain.model.Collection

class CollectionCardAction(private val navController: NavController) : Function3<Collection, String, String, Unit> {
    private fun addCollectionCardFromDeck(
        collection: Collection,
        cardName: String,
        serieId: String,
    ) {
        // Matches AddCollectionCardAction, image type "CARD" included.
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
        addCollectionCardFromDeck(collection, cardName, serieId)
    }
}
