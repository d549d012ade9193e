/*
 * Re-emits into the collector the whole output of h_2.x over the repository watchlist flow and a
 * BooleanStateContinuation bound to this serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadWatchlistCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        // The cast fails with ClassCastException for any non-SerieData value.
        val serie = value as SerieData
        collector.emitAll(h_2.x(repository.observeWatchlist(), BooleanStateContinuation(viewModel, serie, null)))
    }
}
