/*
 * Passes the deck straight to saveDeck on the sync API and returns that call's result.
 */
package app.cards.search

import app.remote.api.DeckSyncApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Deck

class DeckSaveUseCase2 (
	private val repository : DeckSyncApi,
	logger: Logger
) : BaseUseCase<Deck, Any>(logger) {
	override suspend fun doExecute(param: Deck): Any {
		return repository.saveDeck(param)
	}
}
