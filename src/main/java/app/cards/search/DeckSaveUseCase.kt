/*
 * Saves a deck through the sync API as a BaseUseCase taking a Deck and returning a Flow<Unit>.
 */
package app.cards.search

import app.remote.api.DeckSyncApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Deck
import kotlinx.coroutines.flow.Flow

class DeckSaveUseCase(private val decksRepository: DeckSyncApi, logger: Logger) : BaseUseCase<Deck, Flow<Unit>>(logger) {
    /**
     * Delegates to saveDeck, so invoking the use case and calling saveDeck directly behave the
     * same.
     */
    override suspend fun invoke(param: Deck) = saveDeck(param)
    suspend fun saveDeck(deck: Deck) = decksRepository.saveDeck(deck)
}
