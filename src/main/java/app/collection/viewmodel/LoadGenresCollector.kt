/*
 * Streams h_2.x of the repository genres flow with a CardLambda2 bound to the serie into the given
 * collector, after casting the value.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadGenresCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        // Throws ClassCastException unless the value is SerieData.
        val serie = value as SerieData
        collector.emitAll(h_2.x(repository.observeGenres(), CardLambda2(viewModel, serie, null)))
    }
}
