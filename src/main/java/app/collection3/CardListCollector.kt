/*
 * Wraps each incoming list, unchanged, in a new holder and passes it downstream; an empty list
 * yields an empty holder.
 */
package app.collection3

import app.carddetail.CardDetailData
import kotlinx.coroutines.flow.FlowCollector

class CardListCollector(
    private val collector: FlowCollector<CardListHolder>,
) : FlowCollector<List<CardDetailData>> {

    override suspend fun emit(value: List<CardDetailData>) {
        collector.emit(CardListHolder(cards = value))
    }
}
