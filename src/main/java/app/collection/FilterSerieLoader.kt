/*
 * Builds a Flow<Serie> for one fixed serie entity by wrapping that entity's card stream in
 * FilteredSerieFlow together with the caller's filter.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.FilterSerie
import domain.model.Serie
import kotlinx.coroutines.flow.Flow

class FilterSerieLoader(
    private val repository: SerieRepositoryImpl,
    private val serie: SerieEntity,
)  {

    suspend operator fun invoke(filter: FilterSerie): Flow<Serie> {
        // Cards are looked up by the entity's category id and id, and they are mapped only when
        // the returned flow is collected.
        val flow = repository.cardsRepository.getCards(serie.categoryId,serie.id)

        val flow2 = FilteredSerieFlow(flow,
                                      repository,
                                      serie,
                                      filter)

        return flow2
    }
}
