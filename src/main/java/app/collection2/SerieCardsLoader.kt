/*
 * Turns the card ids of one series into fully fetched cards. getCardIdsForSeries yields the ids,
 * toCards converts them to cards, and fetchCards then loads them with checks and enhanced cards
 * enabled.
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
) : BaseUseCase(logger) {

  data class Param(val overrideNumber: String, val database: String?)

  suspend fun loadSeries(query: Param): Flow<List<Card>> {
    /**
     * Each stage is chained with flatMapConcat, so each inner flow finishes before the next
     * upstream value is handled.
     */
    return cardsRepository.getCardIdsForSeries(query.overrideNumber, query.database)
      .flatMapConcat { ids ->
        cardsRepository.toCards(ids)
      }
      .flatMapConcat { cards ->
        cardsRepository.fetchCards(cards, withChecks = true, loadEnhancedCards = true)
      }
  }

  override suspend fun doExecute(params: Any?): Any {
    // params must be a Param; any other type fails the cast.
    return loadSeries(params as Param)
  }
}
