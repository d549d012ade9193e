/*
 * Casts the value to SerieData and forwards all of h_2.x over the cast flow with a SealedLambda
 * bound to that serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadCastCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        val serie = value as SerieData
        // create returns only after this flow completes.
        collector.emitAll(h_2.x(repository.observeCast(), SealedLambda(viewModel, serie, null)))
    }
}
