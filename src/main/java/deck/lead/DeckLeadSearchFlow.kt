/*
 * Maps each state emitted by the wrapped flow to the same fixed query and filter pair, so
 * downstream receives one identical pair per upstream emission.
 */
package deck.lead

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import domain.model.FilterSearch
import ui.state.UiState

class DeckLeadSearchFlow(
    private val flow: Flow<UiState<*>>,
    private val query: String,
    private val filter: FilterSearch?
) : Flow<Pair<String, FilterSearch?>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, FilterSearch?>>) {
        flow.collect(DeckLeadSearchCollector(collector, query, filter))
    }
}
