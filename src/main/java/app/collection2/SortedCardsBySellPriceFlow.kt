/*
 * Mirrors the buy-price pipeline but starts from sellPriceFilter. It sorts cards with
 * SellPriceUseCase and sealed items with ConvertSellPricesUseCase, then emits the two results as
 * one pair. flatMapConcat keeps the stages in order, so one list finishes before the next begins.
 */
package app.collection2

import domain.model.Card
import domain.model.Sealed
import app.filter.ConvertSellPricesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import app.remote.api.CardApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import app.cards.util.zipPair

class SortedCardsBySellPriceFlow(
    private val collectionRepository: CardApi,
    private val getAllCardsAndSealedFromCollection: CollectionCardsUseCase,
    private val sortedCardsBySellPrice: SellPriceUseCase,
    private val sortedSealedItemsBySellPrice: ConvertSellPricesUseCase,
    logger: Logger
) : BaseUseCase<Unit, Flow<Pair<List<Card>, List<Sealed>>>>(logger) {
    override suspend fun doExecute(param: Unit): Flow<Pair<List<Card>, List<Sealed>>> {
        return loadSortedFlow(param)
    }

    suspend fun loadSortedFlow(param: Unit) =
        collectionRepository.getCollections().sellPriceFilter()
            .flatMapConcat { collections ->
                val request = CollectionCardsUseCase.Param(
                    collections = collections,
                    withDuplicateCards = true
                )
                // Every list that passes the sell filter sends a forced-refresh request. The first
                // value of the result goes to the card sorter and the second to the sealed sorter.
                getAllCardsAndSealedFromCollection(request)
            }
            .flatMapConcat { filterValue ->
                val cards = filterValue.first
                val sealedItems = filterValue.second

                val sortedCards = sortedCardsBySellPrice(cards.toMutableList())
                val sortedSealedItems = sortedSealedItemsBySellPrice(sealedItems)

                // Pairs the sorted card flow with the sorted sealed flow to match the declared
                // Pair result type.
                sortedCards.zipPair(sortedSealedItems)
            }
}
