/*
 * A Flow<Serie> that runs each upstream Serie through applySerieSelectors by collecting the
 * upstream into SeriesFlowCollector.
 */
package app.collection

import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesFlowMapper(
    private val upstream: Flow<Serie>,
    private val repository: SerieRepositoryImpl,
) : Flow<Serie> {

    override suspend fun collect(collector: FlowCollector<Serie>) {
        // The also call returns the upstream unchanged, and its lambda only performs the
        // collection.
        upstream.also { serie ->
            serie.collect(SeriesFlowCollector(collector, repository))
        }
    }

}
