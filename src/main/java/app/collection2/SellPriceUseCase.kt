/*
 * Works like the buy-price stream but on sell prices. Each currency value from the settings flow
 * makes the collector convert every set sell price, sort each card's collections highest first,
 * sort the cards by their top sell price and emit the list. execute only wires the currency flow
 * and the card list into SellPriceFlow, and the work starts on collection.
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

class SellPriceUseCase(
    private val userRepository: SettingsApi,
    logger: Logger,
) : BaseUseCase<MutableList<Card>, Flow<List<Card>>>(logger) {

    override suspend fun execute(cardsTree: MutableList<Card>): Flow<List<Card>> {
        val flowCurrency = userRepository.getProfileCurrency()

        return SellPriceFlow(flowCurrency, cardsTree)
    }

    class SellPriceFlow(
        private val upStream: Flow<CurrencyEnum>,
        private val cardsTree: MutableList<Card>,
    ) : Flow<List<Card>> {

        /**
         * Each collection gets a fresh collector, and this call suspends while the currency flow
         * is active.
         */
        override suspend fun collect(collector: FlowCollector<List<Card>>) {
            upStream.collect(
                SellPriceCollector(
                    collector = collector,
                    cardsTree = cardsTree,
                )
            )
        }

        class SellPriceCollector(
            private val collector: FlowCollector<List<Card>>,
            private val cardsTree: MutableList<Card>,
        ) : FlowCollector<CurrencyEnum> {

            // Converts every sell price into the chosen currency, then orders the cards by their highest sell price.
            override suspend fun emit(value: CurrencyEnum) {
                // Each emission starts again from the unconverted cardsTree, and every card needs
                // at least one collection, because first() reads its top price.
                cardsTree
                    .map { card ->
                        card.copy(
                            collections = card.collections.map { collection ->
                                if (collection.sellPrice != null) {
                                    // A set sell price must carry a currency, or the !! throws and
                                    // ends the flow.
                                    collection.copy(
                                        sellPrice = CurrencyConverter.convertCurrency(value, collection.sellPrice, collection.sellPriceCurrency!!),
                                        sellPriceCurrency = value,
                                    )
                                } else {
                                    collection
                                }
                            }
                                .sortedWith(CollectionSellPriceComparator())
                        )
                    }
                    .map { it to it.collections.first().sellPrice }
                    .sortedWith(SellPriceComparator())
                    .map { it.first }
                    .let { collector.emit(it) }
            }

        }

    }

    class SellPriceComparator : Comparator<Pair<Card, Double?>> {
        override fun compare(
            o1: Pair<Card, Double?>,
            o2: Pair<Card, Double?>,
        ): Int {
            // Descending with nulls last; unlike the buy-price ordering there is no tie-break, and
            // sortedWith is stable, so cards with equal top prices keep their cardsTree order.
            return compareValues(o2.second, o1.second)
        }
    }

    class CollectionSellPriceComparator : Comparator<Collection> {
        override fun compare(
            o1: Collection,
            o2: Collection,
        ): Int {
            // Puts the highest sell price first within a card, so null, 2.5, 9.0 becomes 9.0, 2.5,
            // null.
            return compareValues(o2.sellPrice, o1.sellPrice)
        }
    }

}
