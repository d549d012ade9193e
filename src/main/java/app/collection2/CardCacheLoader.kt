/*
 * Loads one card from the favorite-card use case and pairs it with a serie looked up for that
 * card, emitted as a flow.
 */
package app.collection2

import app.remote.api.CollectionApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Serie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class CardCacheLoader(
  private val repository: SerieApi,
  private val cardsRepository: CollectionApi,
  private val getCacheCard: FavoriteCardUseCase,
  logger: Logger
) : BaseUseCase<String, Flow<Pair<Card, Serie>>>(logger) {

  suspend fun loadCard(cardId: String): Flow<Pair<Card, Serie>> {
    // For each card emitted, flatMapConcat runs the serie lookup to completion before the next
    // card. Only the first serie id is used, and first() throws if the card has no serie ids.
    return getCacheCard(cardId)
      .flatMapConcat { card ->
        cardsRepository.getSerieIdsForCard(cardId)
          .flatMapConcat { originalSeries ->
            repository.getSerie(originalSeries.first())
          }
          .map { serie ->
            with(Card) { card.sortCollections() } to serie
          }
      }
  }

  override suspend fun doExecute(params: String): Any {
    return loadCard(params)
  }
}
