/*
 * Builds the price-sorted cards and sealed items for kept collection entries that have a grading.
 * Collections from the API are filtered and expanded into cards and sealed items. Each list is
 * then passed to its own sorting use case, and the results are paired. Because flatMapLatest is
 * used, any newer collections emission replaces the work still running for the older one.
 */
package app.collection2

import app.cards.util.zipPair
import app.filter.SortedSealedItemsByPriceUseCase
import app.remote.api.CardApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class SortedCollectionPriceUseCase(
    private val collectionRepository: CardApi,
    private val allCardsAndSealedUseCase: CollectionCardsUseCase,
    private val sortedCardsByPrice: SortedCardsByPriceUseCase,
    private val sortedSealedItemsByPrice: SortedSealedItemsByPriceUseCase,
    logger: Logger,
) : BaseUseCase<Unit, Flow<Pair<List<Card>, List<Sealed>>>>(
    logger
) {
    override suspend fun doExecute(params: Unit): Flow<Pair<List<Card>, List<Sealed>>> {
        // Unlike the ungraded view, entries with a null grading are also dropped here, along with
        // open and for-sale ones.
        return collectionRepository.getCollections()
            .map { collections ->
                collections.filter { !it.isSell() && !it.isOpen() && it.grading != null }
                    .sortedByDescending { it.isSealed() }
            }
            .flatMapLatest { collections ->
                allCardsAndSealedUseCase(
                    CollectionCardsUseCase.Param(collections, true)
                )
            }
            .flatMapLatest { (collectionCards, collectionSealedItems) ->
                val cards = sortedCardsByPrice(collectionCards)
                // Cards and sealed items are sorted separately, each by its own use case.
                val sealed = sortedSealedItemsByPrice(collectionSealedItems)
                cards.zipPair(sealed)
            }
    }

}
