/*
 * Wraps a downstream collector so that each Serie emitted to it is first run through the
 * repository's applySerieSelectors.
 */
package app.collection

import domain.model.Serie
import kotlinx.coroutines.flow.FlowCollector

class SeriesFlowCollector(
    private val collector: FlowCollector<Serie>,
    private val repository: SerieRepositoryImpl,
) : FlowCollector<Serie> {

    override suspend fun emit(value: Serie) {

        collector.emit(repository.applySerieSelectors(value))
    }

}
