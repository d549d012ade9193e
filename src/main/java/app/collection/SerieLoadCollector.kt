/*
 * Maps each emitted serie entity to one Serie with a null filter and empty lists, then forwards it
 * to the wrapped collector.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.Serie
import kotlinx.coroutines.flow.FlowCollector

class SerieLoadCollector(
    private val collector: FlowCollector<Serie>,
    private val repository: SerieRepositoryImpl, ) : FlowCollector<SerieEntity> {

    override suspend fun emit(value: SerieEntity) {

        collector.emit(repository.mapper.toSerie(value,null, emptyList(), emptyList()))
    }

}
