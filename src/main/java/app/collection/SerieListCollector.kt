/*
 * Lets a collector of Serie lists receive lists of serie entities, which are mapped in their input
 * order.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.Serie
import kotlinx.coroutines.flow.FlowCollector

class SerieListCollector(
    private val collector: FlowCollector<List<Serie>>,
    private val repository: SerieRepositoryImpl,
) : FlowCollector<List<SerieEntity>> {

    override suspend fun emit(value: List<SerieEntity>) {

        // Every entity is mapped with a null filter and two empty lists, and an empty input list
        // still emits an empty list.
        collector.emit(value.map { serie ->
            repository.mapper.toSerie(
                serie,
                null,
                emptyList(),
                emptyList()
            )
        })

    }

}
