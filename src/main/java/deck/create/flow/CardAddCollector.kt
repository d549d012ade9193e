package deck.create.flow

import domain.model.Card
import kotlinx.coroutines.flow.FlowCollector

/** Runs DeckCreateScenes.addCardOn over the captured deck data for one value. */
class CardAddCollector(
    private val deckCreateScenes: DeckCreateScenes,
    private val data: DeckCreateData
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, card: Card) {
        deckCreateScenes.addCardOn(data).invoke(flowCollector, card)
    }
}
