/*
 * Maps every card-add request from CardFlowSource to CardAddCollector's output and forwards it
 * downstream; transformLatest cancels an unfinished request when a newer one arrives.
 */
package deck.create.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class CardsFlowCollector(
    private val cardFlowSource: CardFlowSource,
    private val deckCreateScenes: DeckCreateScenes
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, value: Any?) {
        // Any value that is not a DeckCreateData throws ClassCastException.
        val data = value as DeckCreateData
        val flow = cardFlowSource.cardAddRequests().transformLatest { cardDisplayData ->
            CardAddCollector(deckCreateScenes, data).create(this, cardDisplayData)
        }
        flowCollector.emitAll(flow)
    }
}
