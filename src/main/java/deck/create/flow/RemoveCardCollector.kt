/*
 * Removes one card from the current deck and forwards whatever flow emitChangedDeckState returns.
 */
package deck.create.flow

import domain.model.Card
import domain.model.Deck
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class RemoveCardCollector(
    private val deckCreateScenes: DeckCreateScenes,
    private val data: DeckCreateData
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, card: Card) {
        val deck = data.deck
        // With no deck, emitChangedDeckState still runs and receives null instead of an updated deck.
        val flow = deckCreateScenes.emitChangedDeckState(if (deck != null) with(Deck) { deck.removeCard(card) } else null)
        flowCollector.emitAll(flow)
    }
}
