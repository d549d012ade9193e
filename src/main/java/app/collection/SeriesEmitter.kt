/*
 * Collector adapter that forwards each received Serie downstream only after applySerieSelectors
 * has transformed it.
 */
package app.collection

import domain.model.Serie
import kotlinx.coroutines.flow.FlowCollector

class SeriesEmitter(
    private val collector: FlowCollector<Serie>,
    private val repository: SerieRepositoryImpl,
) : FlowCollector<Serie> {

    override suspend fun emit(value: Serie) {
        collector.emit(repository.applySerieSelectors(value))
    }

}
