/*
 * Wraps a downstream collector so that each empty list received appends the card to the shared
 * list.
 */
package app.collection

import domain.model.Card
import kotlinx.coroutines.flow.FlowCollector

class AddCardCollector(private val collector: FlowCollector<Any?>, private val list:MutableList<Card>, private val card:Card) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Emits the Boolean result of add for an empty list, or Unit otherwise.
        collector.emit(if ((value as List<Any>).isEmpty()) list.add(card) else Unit)
    }
}
