/*
 * Turns a SerieData value into a stream by re-emitting h_2.x of the repository collections flow
 * paired with a UnitResultLambda for that serie.
 */
package app.collection.viewmodel

import Ga.h_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadCollectionsCollector(
    private val repository: ContentRepository,
    private val viewModel: CollectionViewModel,
) {
    suspend fun create(collector: FlowCollector<Any?>, value: Any?) {
        // A non-SerieData value throws ClassCastException before the repository is touched.
        val serie = value as SerieData
        collector.emitAll(h_2.x(repository.observeCollections(), UnitResultLambda(viewModel, serie, null)))
    }
}
