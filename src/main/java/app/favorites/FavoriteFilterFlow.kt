/*
 * Wraps an upstream flow, and each collect call builds a new FavoriteFilterCollector from the held
 * detail and filter.
 */
package app.favorites

import domain.model.Filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteFilterFlow(
    private val flow: Flow<Any?>,
    private val detail: FavoriteListDetailData,
    private val filter: Filter,
) : Flow<Any?> {
    /**
     * Nothing reaches the upstream until this runs, so the filter only takes effect for values
     * collected through this wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(
            FavoriteFilterCollector(
                collector,
                detail,
                filter,
            )
        )
    }
}
