/*
 * Adapts a downstream collector of triples into a UiState collector. Every arriving state emits
 * the same fixed triple of query, list id and filter.
 */
package app.favorite

import domain.model.FilterSearch
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FilterSearchCollector(
    private val downstream: FlowCollector<Triple<String, String, FilterSearch>>,
    private val query: String,
    private val favoriteListId: String,
    private val filter: FilterSearch
) : FlowCollector<UiState<*>> {
    /**
     * The incoming value is ignored; only its arrival triggers the emission.
     */
    override suspend fun emit(value: UiState<*>) {
        downstream.emit(Triple(query, favoriteListId, filter))
    }
}
