/*
 * Turns a stream of filters into a stream of Serie values for one fixed entity, so each filter
 * emission yields exactly one Serie downstream.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.FilterSerie
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SerieByFilterFlow(
    private val upstream: Flow<FilterSerie>,
    private val repository: SerieRepositoryImpl,
    private val serie: SerieEntity,
) : Flow<Serie> {

    override suspend fun collect(collector: FlowCollector<Serie>) {
        upstream.collect(SerieByFilterCollector(collector, repository, serie))
    }

}
