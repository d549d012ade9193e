/*
 * Hands the stored entity, together with the filter, serie list and card list, to the mapper's
 * combine and returns its result.
 */
package app.collection

import app.cards.model.SerieEntity
import domain.model.FilterSerie

  class SeriesCombineLambda(
        private val repository: SerieRepositoryImpl,
        private val entity: SerieEntity
  ) {
        suspend fun collectSeries(seriesList: List<SerieEntity>, cardList: List<Any>, filter: FilterSerie) =
                repository.mapper.combine(entity, filter, seriesList, cardList)
  }
