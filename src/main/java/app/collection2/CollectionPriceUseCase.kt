/*
 * Builds the list of priced collection cards and sealed items that are kept, not for sale and not
 * open, and re-prices them whenever the collections change. Collections flow in from the API, are
 * expanded into cards and sealed items, and those are matched against a price map keyed by card
 * slug. Each item is priced from its first collection entry, sorted by price from highest to
 * lowest, and the two lists are then paired. Any error in the chain turns into a pair of empty
 * lists.
 */
package app.collection2

import app.cards.util.catchError as onErrorReturn
import app.cards.util.zipPair
import app.presentation.extensions.toSlug
import app.remote.api.CardApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Collection
import domain.model.Price
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import prices.GetCardPrices
import utils.CurrencyConverter

class CollectionPriceUseCase(
    private val collectionRepository: CardApi,
    private val allCardsAndSealedUseCase: CollectionCardsUseCase,
    private val pricesForCardsUseCase: GetCardPrices,
    logger: Logger,
) : BaseUseCase<Unit, Flow<Pair<List<Card>, List<Sealed>>>>(
    logger
) {
    /**
     * Each flatMapLatest drops the work still running for an older emission, so a new collections
     * list or price map restarts the later steps.
     */
    override suspend fun doExecute(params: Unit): Flow<Pair<List<Card>, List<Sealed>>> {
        // Open and for-sale entries are dropped, and sealed entries are moved to the front before
        // expansion.
        return collectionRepository.getCollections()
            .map { collections ->
                collections.filterNot { c -> c.isSell() || c.isOpen() }
                    .sortedByDescending { it.isSealed() }
            }
            .flatMapLatest { collections ->
                allCardsAndSealedUseCase(
                    CollectionCardsUseCase.Param(collections, true)
                )
                    .flatMapLatest { (collectionCards, collectionSealedItems) ->
                        pricesForCardsUseCase(
                            GetCardPrices.Param(
                                collectionCards,
                                collectionSealedItems
                            )
                        )
                            .flatMapLatest { prices ->
                                val cards = collectionCards.map { c ->
                                    c.copy(price = resolvePrice(c.collections.first(), prices))
                                }
                                    .filterNot { it.price == null }
                                    .sortedByDescending { it.price?.priceOrMin }
                                    .let { flowOf(it) }
                                // Sealed items are priced and sorted the same way as cards; both
                                // need at least one collection entry, because first() throws on an
                                // empty list.
                                val sealedItems = collectionSealedItems.map { s ->
                                    s.copy(price = resolvePrice(s.collections.first(), prices))
                                }
                                    .filterNot { it.price == null }
                                    .sortedByDescending { it.price?.priceOrMin }
                                    .let { flowOf(it) }
                                // cards and sealedItems are flows of one list each; zipPair turns
                                // them into the pair of lists this function returns.
                                cards.zipPair(sealedItems)
                            }
                    }
            }
            .onErrorReturn { emptyList<Card>() to emptyList<Sealed>() }
    }

    /**
     * Always returns a Price: an override, then a direct slug lookup, then the US fallback, then a
     * Price holding only the slug.
     */
    private fun resolvePrice(collection: Collection, prices: Map<String, Price>): Price {
        return if (collection.priceIsOverride()) {
            // A manually set price is converted to EUR and used as both values
            val convertedPrice = CurrencyConverter.convertCurrency(
                CurrencyEnum.EUR,
                collection.overridePrice,
                collection.overridePriceCurrency!!
            )
            Price(collection.cardId.toSlug(), cmTrend = convertedPrice, cmLow = convertedPrice)
        } else {
            // The price map is keyed by the slug of the card id, not by the raw id.
            prices[collection.cardId.toSlug()]
                // French card ids fall back to the matching US entry
                ?: (if (collection.cardId.startsWith("fr/")) {
                    // Replacing the first two characters turns "fr/123" into "us/123", which is
                    // then slugged for the lookup.
                    prices[collection.cardId.replaceRange(0, 2, "us").toSlug()]
                } else {
                    // Ids without the "fr/" prefix get no second lookup, so a miss goes straight
                    // to the slug-only Price.
                    null
                })
                ?: Price(collection.cardId.toSlug())
        }
    }

}
