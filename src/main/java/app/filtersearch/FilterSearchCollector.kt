/*
 * Adapts the downstream collector to accept admin-mode booleans.
 */
package app.filtersearch

import domain.model.FilterSearch
import kotlinx.coroutines.flow.FlowCollector

class FilterSearchCollector(
    private val collector: FlowCollector<FilterSearchData>,
    private val filterSearch: FilterSearch
) : FlowCollector<Boolean> {
    /**
     * Each flag yields exactly one record, always carrying the same filter.
     */
    override suspend fun emit(value: Boolean) = collector.emit(
        value = FilterSearchData(filterSearch = filterSearch, isAdminModeEnable = value)
    )
}
