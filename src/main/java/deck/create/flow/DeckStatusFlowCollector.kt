/*
 * Runs CardSelectionCollector for each selected card id and forwards its output; a newer selection
 * cancels the work still running for the previous one.
 */
package deck.create.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class DeckStatusFlowCollector(
    private val cardFlowSource: CardFlowSource,
    private val deckCreateScenes: DeckCreateScenes
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, value: Any?) {
        val data = value as DeckCreateData
        // Every selection reuses the same data captured once above.
        val flow = cardFlowSource.cardSelections().transformLatest { cardId ->
            CardSelectionCollector(deckCreateScenes, data).create(this, cardId)
        }
        flowCollector.emitAll(flow)
    }
}
