/*
 * Cold flow: each collect call collects upstream afresh, wrapping the caller's collector in a
 * FilteredSeriesCollector so every value gets the same serie, filter and view model.
 */
package app.collection.viewmodel

import domain.model.Filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredSeriesFlow(
    private val upstream: Flow<Any?>,
    private val serie: SerieData,
    private val filter: Filter,
    private val viewModel: CollectionViewModel,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilteredSeriesCollector(collector, serie, filter, viewModel))
    }
}
