/*
 * Turns a serie id into its cards by looking up the card of each id in each list of card ids
 * emitted for that serie.
 */
package app.serie

import app.remote.api.CollectionApi
import app.remote.api.SerieApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat

class CardsBySerieUseCase(
    private val repository: SerieApi,
    private val cardsRepository: CollectionApi,
    logger: Logger
) :
    BaseUseCase<String, Flow<Card>>(logger) {

    override suspend fun doExecute(param: String): Flow<Card> {
        return loadCards(param)
    }

    suspend fun loadCards(serieId: String): Flow<Card> {
        return cardsRepository.getCardIds(serieId).flatMapConcat {
            // Every id of each emitted list is looked up, and flatMapConcat runs these lookups one
            // after another; an empty list gives no card.
            it.asFlow().flatMapConcat { id -> cardsRepository.getCard(id) }
        }
    }
}
