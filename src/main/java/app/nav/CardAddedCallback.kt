/*
 * A three-argument callback that opens the AddCollection destination for a card. It takes the
 * collection, a display name and a serie id, and always sets collectionType to "CARD".
 */
package app.nav

import androidx.navigation.NavHostController
import app.cards.util.epochMillisOf
import domain.model.Collection
import kotlin.jvm.functions.Function3

/**
 * Función lambda para añadir carta y navegar.
 */
class CardAddedCallback(private val navController: NavHostController) : Function3<Collection, String, String, Unit> {
    override operator fun invoke(collection: Collection, cardName: String, serieId: String) = 
        addCardAndNavigate(collection, cardName, serieId)

    private fun addCardAndNavigate(collection: Collection, cardName: String, serieId: String) {
        // The collection's cardId becomes itemId, and its addDate goes through epochMillisOf
        // to become addDate, so the destination starts from the stored add date.
        navController.navigate(
            NavScreen.AddCollection(
                itemId = collection.cardId,
                itemName = cardName,
                itemType = "CARD",
                serieId = serieId,
                addDate = collection.addDate.epochMillisOf()
            )
        )
    }
}
