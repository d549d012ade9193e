/*
 * Cold flow that, on each collect, subscribes to the price maps and turns them into priced copies
 * of one fixed card detail through a new CardPriceCollector, passing both flags unchanged.
 */
package app.collection3

import app.carddetail.CardDetailData
import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardPriceFlow(
    private val flow: Flow<Map<String, Price>>,
    private val detail: CardDetailData,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
) : Flow<CardDetailData> {

    override suspend fun collect(collector: FlowCollector<CardDetailData>) {
        flow.collect(
            CardPriceCollector(
                collector = collector,
                detail = detail,
                firstFlag = firstFlag,
                secondFlag = secondFlag,
            )
        )
    }
}
