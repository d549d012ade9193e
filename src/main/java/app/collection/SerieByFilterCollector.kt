package app.collection

import app.cards.model.SerieEntity
import domain.model.FilterSerie
import domain.model.Serie
import kotlinx.coroutines.flow.FlowCollector

class SerieByFilterCollector(
    private val collector: FlowCollector<Serie>,
    private val repository: SerieRepositoryImpl,
    private val serie: SerieEntity,
) : FlowCollector<FilterSerie> {

    /**
     * Only the filter varies between emissions, and the cards and sealed items passed to the mapper
     * are always empty.
     */
    override suspend fun emit(value: FilterSerie) {
        collector.emit(repository.mapper.toSerie(
            serie,
            value,
            emptyList(),
            emptyList()
        ))
    }

}
