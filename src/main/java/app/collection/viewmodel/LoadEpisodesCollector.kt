/*
 * Casts the value to SerieData and re-emits h_2.x over the episodes flow with a CardLambda holding
 * the view model and that serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadEpisodesCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        val serie = value as SerieData
        // emitAll returns only once this flow completes.
        collector.emitAll(h_2.x(repository.observeEpisodes(), CardLambda(viewModel, serie, null)))
    }
}
