/*
 * For each UiState the upstream emits, this flow emits the fixed deck, query and filter triple
 * through DeckFilterCollector, and collection ends when the upstream's does.
 */
package deckcards

import domain.model.Deck
import domain.model.FilterSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class DeckFilterFlow(
    private val upstream: Flow<UiState<*>>,
    private val deck: Deck,
    private val query: String,
    private val filter: FilterSearch?,
) : Flow<Triple<Deck, String, FilterSearch?>> {
    override suspend fun collect(collector: FlowCollector<Triple<Deck, String, FilterSearch?>>) {
        upstream.collect(DeckFilterCollector(collector, deck, query, filter))
    }
}
