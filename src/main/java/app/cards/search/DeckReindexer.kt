/*
 * Renumbers decks by their order in the given list and saves them through the sync API, returning
 * the save's flow; invoke only forwards to reindex.
 */
package app.cards.search

import app.usecase.Logger
import app.usecase.BaseUseCase
import app.remote.api.DeckSyncApi
import domain.model.Deck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class DeckReindexer(
    private val decksRepository: DeckSyncApi,
    logger: Logger
): BaseUseCase<List<Deck>, Flow<Unit>>(logger) {
    override suspend fun invoke(params: List<Deck>): Flow<Unit> = reindex(params)

    suspend fun reindex(params: List<Deck>): Flow<Unit> {
        val decks = params
            .mapIndexed { index, deck -> deck.copy(position = index) }
        return flowOf(decks)
            .flatMapLatest { decksRepository.saveDecks(it) }
    }
}
