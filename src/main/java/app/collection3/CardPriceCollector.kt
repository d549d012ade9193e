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
        // Here firstFlag sets isAdminModeEnable, while
        // secondFlag becomes userIsSubscribe.
        collector.emit(
            detail.copy(
                card = detail.card.copyWithPrice(
                    pricesMap = value
                ),
                userIsSubscribe = secondFlag,
                isAdminModeEnable = firstFlag,
            )
        )
    }
}
