/*
 * Maps already-loaded favorite lists and cards into one Serie for the fixed entity and filter,
 * using a single mapper call and no flow.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.Card
import domain.model.FilterSerie
import domain.model.Serie

class FilteredSeriesLoader(private val repository: SerieRepositoryImpl, private val serie: SerieEntity) {

    suspend operator fun invoke(lists: List<FavoriteList>, cards: List<Card>, filter: FilterSerie): Serie {
        return repository.mapper.toSerie(serie, filter, lists, cards)
    }

}
