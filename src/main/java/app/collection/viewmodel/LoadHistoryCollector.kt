/*
 * Casts the value to SerieData and emits everything from h_2.x over the history flow combined with
 * a PageStateLambda holding the view model and serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadHistoryCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        val serie = value as SerieData
        // Completes only when that combined flow completes.
        collector.emitAll(h_2.x(repository.observeHistory(), PageStateLambda(viewModel, serie, null)))
    }
}
