/*
 * Flow wrapper that turns each Boolean from the source flow into a copy of the card with that
 * isFoil value.
 */
package app.collection

import domain.model.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateCardFlow(private val flow: Flow<Any?>, private val card:Card) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(UpdateCardCollector(collector,card))
}
