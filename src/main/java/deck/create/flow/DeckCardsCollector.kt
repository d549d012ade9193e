package deck.create.flow

import domain.model.selector.CardSelector
import kotlinx.coroutines.flow.FlowCollector

/** Runs DeckCreateScenes.setDeckCardsOn over the captured deck data for one value. */
class DeckCardsCollector(
    private val deckCreateScenes: DeckCreateScenes,
    private val data: DeckCreateData
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, cards: List<CardSelector>) {
        deckCreateScenes.setDeckCardsOn(data).invoke(flowCollector, cards)
    }
}
