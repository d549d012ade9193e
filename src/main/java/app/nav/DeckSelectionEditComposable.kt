/*
 * Composable destination content that runs DeckCreateFlow in edit mode on AppState.deck. Back goes
 * to DeckLead, save stores the deck and opens DeckCards, a card click opens CardDetail, and the
 * full-screen edit callback drops the deck and pops the stack.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import deck.create.flow.DeckCreateFlow
import domain.model.Deck

/**
 * Función lambda para el composable de deck selection edit.
 */
class DeckSelectionEditComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope) = deckSelectionEditContent()

    @Composable
    private fun deckSelectionEditContent() {
        val deck = AppState.deck
        DeckCreateFlow(
            deck = deck,
            isEditMode = true,
            onBackClick = { navigateAndResetDeck(navController) },
            onSave = { selectDeckFromEdit(navController, it) },
            onCardClick = { selectCardFromEdit(navController, it) },
            onEditFullScreen = { clearDeckFromEdit(navController) }
        )
    }

    /**
     * filterSearch is reset before going to DeckLead, so no filter chosen earlier stays in
     * AppState.
     */
    private fun navigateAndResetDeck(navController: NavHostController) {
        AppState.filterSearch = null
        navController.navigate(NavScreen.DeckLead.route)
    }

    /**
     * Stores the edited deck in AppState before opening DeckCards, and clears the filter along
     * with it.
     */
    private fun selectDeckFromEdit(navController: NavHostController, deck: Deck) {
        AppState.deck = deck
        AppState.filterSearch = null
        navController.navigate(NavScreen.DeckCards.route)
    }

    private fun selectCardFromEdit(navController: NavHostController, card: domain.model.Card) {
        navController.navigate(NavScreen.CardDetail(id = card.id, name = card.name))
    }

    /**
     * The deck is cleared before popping, so AppState.deck is already null when the previous
     * destination becomes current.
     */
    private fun clearDeckFromEdit(navController: NavHostController) {
        AppState.deck = null
        navController.popBackStack()
    }
}
