/*
 * Streams into the collector everything h_2.x produces from the seasons flow and a
 * CollectionFlagContinuation bound to the view model and serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadSeasonsCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        // A non-SerieData value throws ClassCastException here.
        val serie = value as SerieData
        collector.emitAll(h_2.x(repository.observeSeasons(), CollectionFlagContinuation(viewModel, serie, null)))
    }
}
