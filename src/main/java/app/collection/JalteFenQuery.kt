/*
 * Returns one Serie that the repository mapper builds from the fixed entity, the filter, and the
 * favorite lists and cards passed in.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.Card
import domain.model.FilterSerie
import domain.model.Serie

class JalteFenQuery(private val repository: SerieRepositoryImpl, private val serie: SerieEntity) {

    suspend operator fun invoke(lists: List<FavoriteList>, cards: List<Card>, filter: FilterSerie): Serie {
        return repository.mapper.toSerie(serie, filter, lists, cards)
    }

}
