/*
 * Renders the deck-cards screen for the deck held in AppState, or sends the user to the home route
 * when no deck is set. The private callbacks are passed as function references to
 * RenderDeckCardsScreen. They either write the filter or the selected deck into AppState, or drive
 * navController. Back clears the filter before popping, so no filter is left in AppState after
 * leaving.
 */
package app.nav

import androidx.navigation.NavHostController
import app.deck.cards.RenderDeckCardsScreen
import domain.model.Card
import domain.model.Deck
import domain.model.FilterSearch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.AnimatedContentScope

internal class MainDeckContent(private val navController: NavHostController) {

    // ── Local named callbacks ────────────────────────────────────────────────────────────────────

    private fun applyFilter(filterSearch: FilterSearch) {
        AppState.filterSearch = filterSearch
    }

    private fun selectDeck(deck: Deck) {
        AppState.deck = deck
    }

    private fun openCard(card: Card) {
        navController.navigate(NavScreen.CardDetail(card.id, card.name))
    }

    /**
     * Stores the filter before navigating, so the FilterSearch screen can read it from AppState
     * when it composes.
     */
    private fun applyFilterAndNavigate(filterSearch: FilterSearch) {
        AppState.filterSearch = filterSearch
        navController.navigate(NavScreen.FilterSearch.route)
    }

    private fun clearFilterAndGoBack() {
        AppState.filterSearch = null
        navController.popBackStack()
    }

    // ── Content ──────────────────────────────────────────────────────────────────────────────────

    @Composable
    fun content(scope: AnimatedContentScope) {
        val deck = AppState.deck
        // Navigation is started here from a composition effect rather than from a callback, and returning
        // right after it means RenderDeckCardsScreen is never called without a deck.
        if (deck == null) {
            LaunchedEffect(Unit) {
                navController.navigate(NavScreen.Home.route)
            }
            return
        }
        val searchFilterDeck = AppState.filterSearch
        RenderDeckCardsScreen(
            deck = deck,
            searchFilterDeck = searchFilterDeck,
            onFilterDeck = ::applyFilter,
            onDeckTab = ::selectDeck,
            onCardClick = ::openCard,
            onSearchSubmit = ::applyFilterAndNavigate,
            onBack = ::clearFilterAndGoBack,
        )
    }
}
