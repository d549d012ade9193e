/*
 * A three-parameter function object that builds an AddCollection screen for a card and passes it
 * to navigate, and invoke only forwards to addCardToCollection.
 */
package app.nav

import androidx.navigation.NavHostController
import app.cards.util.epochMillisOf
import domain.model.Collection

class AddCardToCollectionCallback(private val navController: NavHostController) : (Collection, String, String) -> Unit {

    fun addCardToCollection(collection: Collection, cardName: String, serieId: String) {
        // The item kind is the literal "CARD", and the collection's addDate goes through
        // epochMillisOf before it reaches the screen.
        navController.navigate(NavScreen.AddCollection(collection.cardId, cardName, "CARD", serieId, collection.addDate.epochMillisOf()))
    }

    override fun invoke(collection: Collection, cardName: String, serieId: String) {
        addCardToCollection(collection, cardName, serieId)
    }
}
