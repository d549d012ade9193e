/*
 * A Flow<Serie> over a stream of serie entities, where each collection routes every upstream
 * entity through SerieLoadCollector to emit one Serie per entity.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SerieLoadFlow(
    private val upstream: Flow<SerieEntity>,
    private val repository: SerieRepositoryImpl,
) : Flow<Serie> {

    override suspend fun collect(collector: FlowCollector<Serie>) {
        upstream.collect(SerieLoadCollector(collector, repository))
    }

}
