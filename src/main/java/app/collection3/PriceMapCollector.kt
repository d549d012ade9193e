/*
 * Applies each price map to every card in the holder and emits the result.
 */
package app.collection3

import domain.model.Price
import kotlinx.coroutines.flow.FlowCollector

class PriceMapCollector(
    private val collector: FlowCollector<CardListHolder>,
    private val holder: CardListHolder,
    private val secondFlag: Boolean,
    private val firstFlag: Boolean,
) : FlowCollector<Map<String, Price>> {

    override suspend fun emit(value: Map<String, Price>) {
        // Each pass starts from the constructor's holder, so a later map fully replaces earlier
        // prices. secondFlag drives the admin field.
        val cards = holder.cards.map {
            it.copy(
                card = it.card.copyWithPrice(pricesMap = value),
                userIsSubscribe = firstFlag,
                isAdminModeEnable = secondFlag,
            )
        }
        collector.emit(holder.copy(cards = cards))
    }
}
