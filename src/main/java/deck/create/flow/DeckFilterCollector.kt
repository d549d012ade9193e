/*
 * Ignores each incoming value and emits the fixed deck downstream instead, once for every upstream
 * emission.
 */
package deck.create.flow

import domain.model.Deck
import kotlinx.coroutines.flow.FlowCollector

class DeckFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val deck: Deck,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(deck)
    }
}
