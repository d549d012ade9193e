/*
 * Fetches deck meta lists from the sync API and builds a full deck for each entry, listing them by
 * share, highest first. Each position is the entry's 1-based index in the fetched list, not its
 * rank by share.
 */
package app.cards.search

import app.remote.api.DeckSyncApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Constants
import domain.model.TalteTix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList

class TalteTixListUseCase (
	private val repository : DeckSyncApi,
	private val generateDeck : DeckGenerator,
	logger: Logger
) : BaseUseCase<Unit, Flow<List<TalteTix>>>(logger) {
	private class ShareComparator : Comparator<TalteTix> {
		/**
		 * Comparing second before first makes the order descending.
		 */
		override fun compare(first: TalteTix, second: TalteTix): Int = compareValues(second.share, first.share)
	}

	override suspend fun doExecute(param: Unit): Flow<List<TalteTix>> {
		// toList waits until every generated deck flow completes. merge emits in completion order,
		// which is why the result is sorted afterwards.
		return repository.getDeckMetas().flatMapConcat { theList ->
			flowOf(theList.mapIndexed{ index, it ->
				generateDeck(DeckGenerator.DeckParams(it.deck, Constants.DATABASE_WORLD, true, true)).map { res ->
					TalteTix(
						deck = res.copy(name = it.name, position = index + 1),
						share = it.share
					)
				}
			}.merge().toList()).map { it.sortedWith(ShareComparator()) }
		}
	}
}
