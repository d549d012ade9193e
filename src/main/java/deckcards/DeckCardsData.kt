/*
 * Holds a deck and query with three card lists and a filter; the lists default to empty and the
 * filter to a fresh FilterSearch.
 */
package deckcards

import domain.model.Deck
import domain.model.FilterSearch
import domain.model.Card
import domain.model.selector.CardSelector

data class DeckCardsData(
    val query: String,
    val deck: Deck,
    val allCards: List<Card> = emptyList(),
    val beforeFilterCards: List<Card> = emptyList(),
    val resultCards: List<CardSelector> = emptyList(),
    val filter: FilterSearch = FilterSearch()
) {
    /**
     * Prints only the list sizes and whether the filter is enabled.
     */
    override fun toString() =
        "DeckCardsData(allLeaders=[${allCards.size}], beforeFilterCards=[${beforeFilterCards.size}]], resultCards=[${resultCards.size}]], filter=${filter.isEnable})"
}
