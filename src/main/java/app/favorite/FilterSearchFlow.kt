/*
 * Wraps a UiState flow so that collecting it collects the upstream through FilterSearchCollector.
 * Each upstream emission becomes the same query, list id and filter triple.
 */
package app.favorite

import domain.model.FilterSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FilterSearchFlow(
    private val upstream: Flow<UiState<*>>,
    private val query: String,
    private val favoriteListId: String,
    private val filter: FilterSearch
) : Flow<Triple<String, String, FilterSearch>> {
    override suspend fun collect(collector: FlowCollector<Triple<String, String, FilterSearch>>) {
        upstream.collect(FilterSearchCollector(collector, query, favoriteListId, filter))
    }
}
