/*
 * Forwards downstream the flow that replaceCardInDeck returns for this card and the captured deck
 * data.
 */
package deck.create.flow

import domain.model.Card
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class AddCardCollector(
    private val deckCreateScenes: DeckCreateScenes,
    private val data: DeckCreateData
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, card: Card) {
        val flow = deckCreateScenes.replaceCardInDeck(data, card)
        flowCollector.emitAll(flow)
    }
}
