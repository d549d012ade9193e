/*
 * Produces a stream of the card list, re-priced whenever the user's currency setting changes.
 * execute only wraps the currency flow and the cards in BuyPriceFlow. Collecting that flow
 * attaches a BuyPriceCollector. For each currency the collector converts buy prices, sorts every
 * card's collections and then the cards with the highest price first, and emits the list.
 */
package app.collection2

import app.remote.api.SettingsApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Card
import domain.model.Collection
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import utils.CurrencyConverter

class BuyPriceUseCase(
    private val userRepository: SettingsApi,
    logger: Logger,
) : BaseUseCase<MutableList<Card>, Flow<List<Card>>>(logger) {

    /**
     * Nothing is converted here; the work starts when the returned flow is collected.
     */
    override suspend fun execute(cardsTree: MutableList<Card>): Flow<List<Card>> {
        val flowCurrency = userRepository.getProfileCurrency()

        return BuyPriceFlow(flowCurrency, cardsTree)
    }

    class BuyPriceFlow(
        private val upStream: Flow<CurrencyEnum>,
        private val cardsTree: MutableList<Card>,
    ) : Flow<List<Card>> {

        /**
         * Suspends for as long as the currency flow emits, producing one sorted list per currency
         * value.
         */
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upStream.collect(
                BuyPriceCollector(
                    collector = collector,
                    cardsTree = cardsTree,
                )
            )
        }

        class BuyPriceCollector(
            private val collector: FlowCollector<List<Card>>,
            private val cardsTree: MutableList<Card>,
        ) : FlowCollector<CurrencyEnum> {

            // Converts every buy price into the chosen currency, then orders the cards by their highest buy price.
            override suspend fun emit(value: CurrencyEnum) {
                // Builds new lists and copies, so every currency is converted from the unchanged
                // cardsTree; each card needs at least one collection, since first() reads its top
                // price.
                cardsTree
                    .map { card ->
                        card.copy(
                            collections = card.collections
                                .map { collection ->
                                    if (collection.buyPrice != null) {
                                        // The amount and its currency tag change together, so the
                                        // tag always names the currency the price is now in.
                                        collection.copy(
                                            buyPrice = CurrencyConverter.convertCurrency(value, collection.buyPrice, collection.buyPriceCurrency),
                                            buyPriceCurrency = value,
                                        )
                                    } else {
                                        collection
                                    }
                                }
                                .sortedWith(CollectionBuyPriceComparator())
                        )
                    }
                    .map { it to it.collections.first().buyPrice }
                    .sortedWith(CardPictureTieBreakComparator(BuyPriceComparator()))
                    .map { it.first }
                    .let { collector.emit(it) }
            }

        }

    }

    class BuyPriceComparator : Comparator<Pair<Card, Double?>> {
        override fun compare(
            o1: Pair<Card, Double?>,
            o2: Pair<Card, Double?>,
        ): Int {
            // Swapped arguments give descending order, and compareValues ranks null below any
            // number, so unpriced cards go last, as in 8.0, 3.0, null.
            return compareValues(o2.second, o1.second)
        }
    }

    class CardPictureTieBreakComparator(private val comparator: Comparator<Pair<Card, Double?>>) :
        Comparator<Pair<Card, Double?>> {
        override fun compare(
            o1: Pair<Card, Double?>,
            o2: Pair<Card, Double?>,
        ): Int {
            val compared = comparator.compare(o1, o2)
            // Equal top prices, including two nulls, fall back to the picture in ascending natural
            // order.
            return if (compared == 0) {
                compareValues(o1.first.picture, o2.first.picture)
            } else {
                compared
            }
        }

    }

    class CollectionBuyPriceComparator : Comparator<Collection> {
        override fun compare(
            o1: Collection,
            o2: Collection,
        ): Int {
            // Within a card, buy prices 3.0, null, 8.0 become 8.0, 3.0, null, so the first
            // collection holds the highest.
            return compareValues(o2.buyPrice, o1.buyPrice)
        }
    }

}
