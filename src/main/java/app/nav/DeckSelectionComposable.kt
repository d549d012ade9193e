/*
 * Composable destination content that runs DeckCreateFlow in create mode on AppState.deck and maps
 * its callbacks to navigation. Back and save both clear AppState.filterSearch, save also stores
 * the returned deck, and the full-screen edit callback pops the stack and drops the deck.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import deck.create.flow.DeckCreateFlow
import domain.model.Deck

/**
 * Función lambda para el composable de deck selection.
 */
class DeckSelectionComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope) = deckSelectionContent()

    @Composable
    private fun deckSelectionContent() {
        val deck = AppState.deck
        DeckCreateFlow(
            deck = deck,
            isEditMode = false,
            onBackClick = { navigateBackAndClear(navController) },
            onSave = { selectDeck(navController, it) },
            onCardClick = { selectCard(navController, it) },
            onEditFullScreen = { clearDeckAndPop(navController) }
        )
    }

    /**
     * Back navigates forward to DeckLead rather than popping the stack. filterSearch is cleared
     * first, so no earlier filter is left in AppState.
     */
    private fun navigateBackAndClear(navController: NavHostController) {
        AppState.filterSearch = null
        navController.navigate(NavScreen.DeckLead.route)
    }

    /**
     * The saved deck replaces AppState.deck before DeckCards opens, so that destination finds the
     * new deck in shared state.
     */
    private fun selectDeck(navController: NavHostController, deck: Deck) {
        AppState.deck = deck
        AppState.filterSearch = null
        navController.navigate(NavScreen.DeckCards.route)
    }

    private fun selectCard(navController: NavHostController, card: domain.model.Card) {
        navController.navigate(NavScreen.CardDetail(id = card.id, name = card.name))
    }

    /**
     * Pops the stack first, then sets AppState.deck to null so the dropped deck does not remain in
     * shared state.
     */
    private fun clearDeckAndPop(navController: NavHostController) {
        navController.popBackStack()
        AppState.deck = null
    }
}
