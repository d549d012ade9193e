package deck.lead

import kotlinx.coroutines.flow.FlowCollector
import domain.model.FilterSearch
import ui.state.UiState

class DeckLeadSearchCollector(
    private val collector: FlowCollector<Pair<String, FilterSearch?>>,
    private val query: String,
    private val filter: FilterSearch?
) : FlowCollector<UiState<*>> {
    // Every upstream state re-emits the current query together with the filter
    override suspend fun emit(value: UiState<*>) {
        // The state value itself is ignored; it only triggers a new emission.
        collector.emit(query to filter)
    }
}
