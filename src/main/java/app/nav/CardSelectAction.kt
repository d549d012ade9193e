package app.nav

import androidx.navigation.NavController

class CardSelectAction(private val navController: NavController) {
    fun openCardFromSerie(cardId: String, cardName: String, serieId: String) {
        // itemType is always "CARD", and the serie id is sent as serieId.
        navController.navigate(
            NavScreen.AddCollection(
                itemId = cardId,
                itemName = cardName,
                itemType = "CARD",
                serieId = serieId,
            )
        )
    }
}
