/*
 * For each price map, emits a copy of the fixed detail with the card repriced from that map.
 */
package app.collection3

import app.carddetail.CardDetailData
import domain.model.Price
import kotlinx.coroutines.flow.FlowCollector

class CardPriceCollector(
    private val collector: FlowCollector<CardDetailData>,
    private val detail: CardDetailData,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
) : FlowCollector<Map<String, Price>> {

    override suspend fun emit(value: Map<String, Price>) {
        // Here firstFlag sets both the collection-price display and isAdminModeEnable, while
        // secondFlag becomes userIsSubscribe.
        collector.emit(
            detail.copy(
                card = detail.card.copyWithPrice(
                    priceList = value,
                    showCollectionPrice = firstFlag
                ),
                userIsSubscribe = secondFlag,
                isAdminModeEnable = firstFlag,
            )
        )
    }
}
