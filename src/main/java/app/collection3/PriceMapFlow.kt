/*
 * Cold flow that, on each collect, subscribes to the price maps and hands them to a new
 * PriceMapCollector built from the same holder and flags, so each subscriber gets its own pass
 * over the prices.
 */
package app.collection3

import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriceMapFlow(
    private val flow: Flow<Map<String, Price>>,
    private val holder: CardListHolder,
    private val secondFlag: Boolean,
    private val firstFlag: Boolean,
) : Flow<CardListHolder> {

    override suspend fun collect(collector: FlowCollector<CardListHolder>) {
        flow.collect(
            PriceMapCollector(
                collector = collector,
                holder = holder,
                secondFlag = secondFlag,
                firstFlag = firstFlag,
            )
        )
    }
}
