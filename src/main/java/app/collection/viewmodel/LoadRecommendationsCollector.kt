/*
 * Subscribes the collector to h_2.x over the repository's recommendations flow and a
 * BooleanChoiceLambda bound to the view model and serie, re-emitting everything it produces.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadRecommendationsCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        val serie = value as SerieData
        // emitAll suspends until that flow completes, so create returns only then.
        collector.emitAll(h_2.x(repository.observeRecommendations(), BooleanChoiceLambda(viewModel, serie, null)))
    }
}
