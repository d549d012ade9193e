/*
 * Flow wrapper that sends every source value through AddCardCollector.
 */
package app.collection

import domain.model.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddCardFlow(private val flow: Flow<Any?>, private val list:MutableList<Card>, private val card:Card) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds a new collector, but all of them append to the same list.
        flow.collect(AddCardCollector(collector,list,card))
    }
}
