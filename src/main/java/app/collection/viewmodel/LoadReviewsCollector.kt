/*
 * Emits into the collector everything from h_2.x applied to the reviews flow and a
 * CollectionContinuation holding the view model and serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadReviewsCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        // Throws ClassCastException for any non-SerieData value.
        val serie = value as SerieData
        collector.emitAll(h_2.x(repository.observeReviews(), CollectionContinuation(viewModel, serie, null)))
    }
}
