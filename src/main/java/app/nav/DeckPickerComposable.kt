/*
 * Composable destination content that shows AppState.deck full screen through DeckFullScreen. A
 * card click opens CardDetail for that card, and back pops the held controller's stack.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.norsaren.DeckFullScreen
import domain.model.Card

/**
 * Función lambda para el composable de deck picker.
 */
class DeckPickerComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope) = deckPickerContent()

    @Composable
    private fun deckPickerContent() {
        val deck = AppState.deck
        // With no deck in AppState nothing is drawn, so this screen depends on an earlier step
        // having set AppState.deck.
        if (deck != null)
            DeckFullScreen(
                deck = deck,
                openCard = { card -> navigateToCard(navController, card) },
                onBack = { popBackStack(navController) }
            )
    }

    private fun navigateToCard(navController: NavHostController, card: Card) {
        // Passes both the card's id and its name to the CardDetail destination.
        navController.navigate(NavScreen.CardDetail(id = card.id, name = card.name))
    }

    private fun popBackStack(navController: NavHostController) {
        navController.popBackStack()
    }
}
