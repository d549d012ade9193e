/*
 * Watches deck-card changes and relays DeckCardsCollector's output for the most recent one;
 * transformLatest cancels earlier changes still being processed.
 */
package deck.create.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class DeckCountFlowCollector(
    private val cardFlowSource: CardFlowSource,
    private val deckCreateScenes: DeckCreateScenes
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, value: Any?) {
        val data = value as DeckCreateData
        // Each change builds a fresh DeckCardsCollector over the data captured once above.
        val flow = cardFlowSource.deckCardsChanges().transformLatest { cardDisplayData ->
            DeckCardsCollector(deckCreateScenes, data).create(this, cardDisplayData)
        }
        flowCollector.emitAll(flow)
    }
}
