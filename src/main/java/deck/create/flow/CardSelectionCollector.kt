package deck.create.flow

import domain.model.Card
import kotlinx.coroutines.flow.FlowCollector

/** Runs DeckCreateScenes.resolveCardOn over the captured deck data for one value. */
class CardSelectionCollector(
    private val deckCreateScenes: DeckCreateScenes,
    private val data: DeckCreateData
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, card: Card) {
        deckCreateScenes.resolveCardOn(data).invoke(flowCollector, card)
    }
}
