/*
 * A cold Flow<Serie>: each collection collects the upstream card-list flow and maps every emitted
 * list into one Serie using the fixed entity and filter.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.Card
import domain.model.FilterSerie
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredSerieFlow(
    private val upstream: Flow<List<Card>>,
    private val repository: SerieRepositoryImpl,
    private val serie: SerieEntity,
    private val filter: FilterSerie,
) : Flow<Serie> {

    override suspend fun collect(collector: FlowCollector<Serie>) {
        // Each collect call builds its own FilteredSerieCollector around the downstream collector
        // it was given.
        upstream.collect(FilteredSerieCollector(collector,
                                                repository,
                                                serie,
                                                filter))
    }

}
