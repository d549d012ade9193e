/*
 * Turns the stream of stored collections into two lists, cards and sealed items, each sorted by
 * profit in the user's chosen currency. Entries without both a buy and a sell price are dropped
 * first. A change to the collections or to the currency re-emits the lists, and flatMapLatest
 * abandons the work for older emissions.
 */
package app.collection2

import app.remote.api.CardApi
import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Collection
import domain.model.Sealed
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import utils.CurrencyConverter

class CardsAndSealedProfitUseCase(
    private val collectionRepository: CardApi,
    private val userRepository: SettingsApi,
    private val cardsAndSealedUseCase: CollectionCardsUseCase,
    logger: Logger
) : BaseUseCase<Unit, Flow<Pair<List<Card>, List<Sealed>>>>(logger) {

    override suspend fun doExecute(param: Unit): Flow<Pair<List<Card>, List<Sealed>>> {
        return collectionRepository.getCollections()
            // Keep only priced entries, sealed ones first
            .map { it.filter { c -> c.buyPrice != null && c.sellPrice != null }.let { f -> f.filter { c -> c.isSealed() } + f.filter { c -> !c.isSealed() } } }
            .flatMapLatest { cardsAndSealedUseCase(CollectionCardsUseCase.Param(it, true)) }
            .flatMapLatest { (cards, sealed) ->
                userRepository.getProfileCurrency().map { ce ->
                    val cardsSorted = cards.map {
                        // An item's rank depends only on its first collection entry.
                        it to calculateProfit(it.collections.first(), ce)
                    }.sortedWith(CardProfitComparator()).map { it.first }
                    val sealedSorted = sealed.map {
                        it to calculateProfit(it.collections.first(), ce)
                    }.sortedWith(SealedProfitComparator()).map { it.first }

                    cardsSorted to sealedSorted
                }
        }
    }

    /**
     * Both prices are converted to ce before subtracting, so items priced in different currencies
     * compare fairly. The buy price, sell price and sell currency must be non-null and
     * convertible, or the non-null assertions throw.
     */
    private fun calculateProfit(collection: Collection, ce: CurrencyEnum): Double {
        val buyPrice = CurrencyConverter.convertCurrency(ce, collection.buyPrice!!,
            collection.buyPriceCurrency
        )!!
        val sellPrice = CurrencyConverter.convertCurrency(ce, collection.sellPrice!!,
            collection.sellPriceCurrency!!
        )
        return sellPrice!! - buyPrice
    }

    // Orders by profit, highest first
    class CardProfitComparator : Comparator<Pair<Card, Double>> {
        override fun compare(o1: Pair<Card, Double>, o2: Pair<Card, Double>): Int {
            val (_, first) = o1
            val (_, second) = o2
            val firstProfit = first as Double
            val secondProfit = second as Double
            // The arguments are swapped to sort in descending order. For profits of 5.0 and 12.0,
            // the 12.0 item comes first. Because sortedWith is stable, equal profits keep their
            // input order.
            return compareValues(secondProfit, firstProfit)
        }
    }

    // Orders by profit, highest first
    class SealedProfitComparator : Comparator<Pair<Sealed, Double>> {
        override fun compare(o1: Pair<Sealed, Double>, o2: Pair<Sealed, Double>): Int {
            val (_, first) = o1
            val (_, second) = o2
            val firstProfit = first as Double
            val secondProfit = second as Double
            return compareValues(secondProfit, firstProfit)
        }
    }
}
