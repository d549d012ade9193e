/*
 * Follows deck-number changes and runs DeckNumberCollector with the shared DeckCreateData for the
 * latest number only, forwarding its values to the caller's collector.
 */
package deck.create.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class DeckCardsFlowCollector(
    private val cardFlowSource: CardFlowSource,
    private val deckCreateScenes: DeckCreateScenes
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, value: Any?) {
        val data = value as DeckCreateData
        val flow = cardFlowSource.deckNumberChanges().transformLatest { deckNumber ->
            DeckNumberCollector(deckCreateScenes, data).create(this, deckNumber)
        }
        // emitAll suspends until the transformed flow completes or this coroutine is cancelled.
        flowCollector.emitAll(flow)
    }
}
