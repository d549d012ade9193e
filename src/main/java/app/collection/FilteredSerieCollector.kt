package app.collection

import app.cards.model.SerieEntity
import domain.model.Card
import domain.model.FilterSerie
import domain.model.Serie
import kotlinx.coroutines.flow.FlowCollector

class FilteredSerieCollector(
    private val collector: FlowCollector<Serie>,
    private val repository: SerieRepositoryImpl,
    private val serie: SerieEntity,
    private val filter: FilterSerie,
) : FlowCollector<List<Card>> {

    /**
     * Each upstream card list becomes one Serie for the fixed entity and filter, and the sealed
     * argument is always empty.
     */
    override suspend fun emit(value: List<Card>) {
        collector.emit(repository.mapper.toSerie(
            serie,
            filter,
            value,
            emptyList()
        ))
    }

}
