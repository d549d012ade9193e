/*
 * Combines the given favorite lists and cards with the fixed serie entity and the filter into one
 * Serie through the repository's mapper.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.Card
import domain.model.FilterSerie
import domain.model.Serie

class JalteFenFetcher(private val repository: SerieRepositoryImpl, private val serie: SerieEntity) {

    suspend operator fun invoke(lists: List<FavoriteList>, cards: List<Card>, filter: FilterSerie): Serie {
        return repository.mapper.toSerie(serie, filter, lists, cards)
    }

}
