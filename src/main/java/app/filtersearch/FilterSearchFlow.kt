/*
 * A cold flow: every collection subscribes afresh to the admin-mode source and relays each
 * boolean, wrapped with the one filter given at construction, to the caller.
 */
package app.filtersearch

import domain.model.FilterSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterSearchFlow(
    private val flow: Flow<Boolean>,
    private val filterSearch: FilterSearch
) : Flow<FilterSearchData>{
    override suspend fun collect(collector: FlowCollector<FilterSearchData>) {
        flow.collect(
            collector = FilterSearchCollector(
                collector = collector,
                filterSearch = filterSearch
            )
        )
    }
}
