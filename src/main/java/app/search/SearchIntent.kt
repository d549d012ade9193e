/*
 * Lists the search screen's requests. Every variant carries the SearchData on screen when it was
 * made, plus its own payload, so the presenter can derive the next state from that snapshot.
 */
package app.search

import domain.model.Card
import domain.model.Collection
import domain.model.FilterSearch

/** A request of the search screen, made on the SearchData it shows. */
sealed class SearchIntent {
    abstract val state: SearchData

    data class Query(override val state: SearchData, val query: String) : SearchIntent()

    data class UpdateCollection(override val state: SearchData, val collection: Collection, val isUndo: Boolean) : SearchIntent()

    data class Filter(override val state: SearchData, val filter: FilterSearch) : SearchIntent()

    data class AddCard(override val state: SearchData, val card: Card) : SearchIntent()

    data class RemoveCard(override val state: SearchData, val card: Card) : SearchIntent()

    data class ReplaceCard(override val state: SearchData, val card: Card) : SearchIntent()
}
