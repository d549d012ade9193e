/*
 * Passes the deck straight to deleteDeck on the sync API and returns that call's result.
 */
package app.cards.search

import app.remote.api.DeckSyncApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Deck
import kotlinx.coroutines.flow.Flow

class DeckSaveUseCase2 (
	private val repository : DeckSyncApi,
	logger: Logger
) : BaseUseCase<Deck, Flow<Unit>>(logger) {
	override suspend fun doExecute(param: Deck): Flow<Unit> {
		return repository.deleteDeck(param)
	}
}
