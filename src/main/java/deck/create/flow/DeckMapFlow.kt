/*
 * Re-emits the given deck once for each value source emits and discards those values; source's
 * completion and errors pass straight through.
 */
package deck.create.flow

import domain.model.Deck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeckMapFlow(
    private val source: Flow<Any?>,
    private val deck: Deck,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DeckFilterCollector(collector, deck))
    }
}
