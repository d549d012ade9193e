/*
 * Finds the cards of one number (the other versions of a card) and loads them with their
 * collection entries.
 */
package app.collection2

import app.remote.api.CollectionApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat

class SerieCardsLoader(
  private val cardsRepository: CollectionApi,
  logger: Logger
) : BaseUseCase<SerieCardsLoader.Param, Flow<List<Card>>>(logger) {

  data class Param(val overrideNumber: String, val database: String?)

  suspend fun loadSeries(query: Param): Flow<List<Card>> {
    /**
     * Each stage is chained with flatMapConcat, so each inner flow finishes before the next
     * upstream value is handled.
     */
    return cardsRepository.fetchCardsByName(query.overrideNumber, query.database)
      .flatMapConcat { cards ->
        cardsRepository.getCardsWithDetails(cards)
      }
  }

  override suspend fun doExecute(params: Param): Any {
    return loadSeries(params)
  }
}
