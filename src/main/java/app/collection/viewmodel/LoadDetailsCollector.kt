/*
 * Re-emits the output of h_2.x over the repository details flow paired with a
 * SealedStateContinuation built from the view model and cast serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadDetailsCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        val serie = value as SerieData
        // Suspends until that combined flow completes.
        collector.emitAll(h_2.x(repository.observeDetails(), SealedStateContinuation(viewModel, serie, null)))
    }
}
