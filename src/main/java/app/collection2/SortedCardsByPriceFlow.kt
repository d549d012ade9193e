/*
 * Loads the stored collections, keeps only entries with a buy price through buyPriceFilter,
 * expands each kept list into cards and sealed items, and emits both sorted by price as one pair.
 * Two flatMapConcat stages run in order, so each upstream list is fully handled before the next
 * one starts.
 */
package app.collection2

import domain.model.Card
import domain.model.Sealed
import app.filter.SortedSealedItemsByPriceUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import app.remote.api.CardApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.zipPair

class SortedCardsByPriceFlow(
    private val collectionRepository: CardApi,
    private val getAllCardsAndSealedFromCollection: CollectionCardsUseCase,
    private val sortedCardsByPrice: BuyPriceUseCase,
    private val sortedSealedItemsByPrice: SortedSealedItemsByPriceUseCase,
    logger: Logger
) : BaseUseCase<Unit, Flow<Pair<List<Card>, List<Sealed>>>>(logger) {
    override suspend fun doExecute(param: Unit): Flow<Pair<List<Card>, List<Sealed>>> {
        return loadSortedFlow(param)
    }

    suspend fun loadSortedFlow(param: Unit) =
        collectionRepository.getCollections().buyPriceFilter()
            .flatMapConcat { collections ->
                val request = CollectionCardsUseCase.Param(
                    collections = collections,
                    withDuplicateCards = true
                )
                // Every filtered list sends a request with forceRefresh set to true. The next
                // stage reads the first value of the result as cards and the second as sealed
                // items.
                getAllCardsAndSealedFromCollection(request)
            }
            .flatMapConcat { filterValue ->
                val cards = filterValue.first
                val sealedItems = filterValue.second

                val sortedCards = sortedCardsByPrice(cards.toMutableList())
                val sortedSealedItems = sortedSealedItemsByPrice(sealedItems)

                // Joins the two sort flows into pairs of card list and sealed list, the Pair type
                // that doExecute declares.
                sortedCards.zipPair(sortedSealedItems)
            }
}
