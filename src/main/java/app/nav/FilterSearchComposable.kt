/*
 * Composable destination content that shows DeckLeadScreen with the filter held in
 * AppState.filterSearch and keeps that field in step with the screen. Filter edits and searches
 * write the field, while creating a deck or going back clears it before popping the stack.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import deck.lead.DeckLeadScreen
import domain.model.Card
import domain.model.Deck
import domain.model.FilterSearch

/**
 * Función lambda para el composable de filter search.
 */
class FilterSearchComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope) = filterSearchContent()

    @Composable
    private fun filterSearchContent() {
        val filterSearch = AppState.filterSearch
        DeckLeadScreen(
            filterSearch = filterSearch,
            onFilterSearchChange = { applyFilter(it) },
            onSearch = { searchWithFilter(navController, it) },
            onDeckCreate = { createDeckFromLeader(navController, it) },
            onBackClick = { clearFilterAndPop(navController) }
        )
    }

    /**
     * Only updates shared state and does not navigate, so the screen stays on DeckLead while the
     * filter changes.
     */
    private fun applyFilter(filter: FilterSearch) {
        AppState.filterSearch = filter
    }

    /**
     * Stores the filter before navigating, so it is already in AppState when FilterSearch opens.
     */
    private fun searchWithFilter(navController: NavHostController, filter: FilterSearch) {
        AppState.filterSearch = filter
        navController.navigate(NavScreen.FilterSearch.route)
    }

    /**
     * The chosen card becomes the leader of a new deck from Deck.create. That deck is placed in
     * AppState.deck before popping, so it is already set when the previous destination returns.
     */
    private fun createDeckFromLeader(navController: NavHostController, leader: Card) {
        AppState.filterSearch = null
        AppState.deck = Deck.create(leader)
        navController.popBackStack()
    }

    /**
     * Clears the filter before popping, so the next visit to this screen starts with a null
     * filterSearch.
     */
    private fun clearFilterAndPop(navController: NavHostController) {
        AppState.filterSearch = null
        navController.popBackStack()
    }
}
