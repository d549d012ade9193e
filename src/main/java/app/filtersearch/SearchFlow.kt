/*
 * Emits the fixed search once for every UiState that upstream emits and ignores the state's
 * content. Collecting this flow collects upstream through a SearchFlowCollector.
 */
package app.filtersearch

import ui.state.UiState
import domain.model.FilterSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchFlow(
    private val upstream: Flow<UiState<*>>,
    private val search: FilterSearch
) : Flow<FilterSearch> {

    override suspend fun collect(collector: FlowCollector<FilterSearch>) {
        upstream.collect(SearchFlowCollector(collector, search))
    }
}
