package app.nav

import domain.model.Deck
import domain.model.FilterSearch

/** Hands the deck and the filter search on to the next deck or search screen, through AppState. */
object DeckSession {
    fun setDeck(deck: Deck?) {
        AppState.deck = deck
    }

    fun setFilterSearch(filterSearch: FilterSearch?) {
        AppState.filterSearch = filterSearch
    }
}
