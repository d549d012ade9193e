/*
 * Emits a copy of the stored card with isFoil set from each Boolean received; a non-Boolean value
 * throws.
 */
package app.collection

import domain.model.Card
import kotlinx.coroutines.flow.FlowCollector

class UpdateCardCollector(private val collector: FlowCollector<Any?>, private val card:Card) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(
            card.copy(
                isFoil = value as Boolean
            )
        )
    }

}
