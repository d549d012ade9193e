/*
 * Passes every Serie from the upstream flow through the repository's applySerieSelectors before
 * handing it downstream, giving one output per input.
 */
package app.collection

import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesEmitFlow(
    private val upstream: Flow<Serie>,
    private val repository: SerieRepositoryImpl,
) : Flow<Serie> {

    override suspend fun collect(collector: FlowCollector<Serie>) {
        upstream.collect(SeriesEmitter(collector, repository))
    }

}
