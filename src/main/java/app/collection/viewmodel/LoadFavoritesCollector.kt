/*
 * Feeds the collector every value from h_2.x applied to the favorites flow and a SerieListLambda
 * carrying the view model and the cast serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadFavoritesCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        val serie = value as SerieData
        // Suspends until that flow completes.
        collector.emitAll(h_2.x(repository.observeFavorites(), SerieListLambda(viewModel, serie, null)))
    }
}
