/*
 * Feeds each card from cardsToAdd through AddCardCollector with the captured DeckCreateData and
 * forwards the results, dropping unfinished work when another card arrives.
 */
package deck.create.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class DeckSelectionFlowCollector(
    private val cardFlowSource: CardFlowSource,
    private val deckCreateScenes: DeckCreateScenes
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, value: Any?) {
        // The cast throws ClassCastException for values that are not DeckCreateData.
        val data = value as DeckCreateData
        val flow = cardFlowSource.cardsToAdd().transformLatest { card ->
            AddCardCollector(deckCreateScenes, data).create(this, card)
        }
        flowCollector.emitAll(flow)
    }
}
