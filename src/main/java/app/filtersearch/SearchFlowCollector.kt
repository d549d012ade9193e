/*
 * Forwards the same search downstream on every upstream value, so emissions match upstream in
 * count but never change value.
 */
package app.filtersearch

import ui.state.UiState
import domain.model.FilterSearch
import kotlinx.coroutines.flow.FlowCollector

class SearchFlowCollector(
    private val collector: FlowCollector<FilterSearch>,
    private val search: FilterSearch
) : FlowCollector<UiState<*>> {

    override suspend fun emit(value: UiState<*>) =
        collector.emit(search)
}
