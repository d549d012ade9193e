/*
 * Receives upstream UiState values and, without reading them, forwards the same deck, query and
 * filter as one Triple per value to the downstream collector.
 */
package deckcards

import domain.model.Deck
import domain.model.FilterSearch
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class DeckFilterCollector(
    private val collector: FlowCollector<Triple<Deck, String, FilterSearch?>>,
    private val deck: Deck,
    private val query: String,
    private val filter: FilterSearch?,
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        collector.emit(Triple(deck, query, filter))
    }
}
