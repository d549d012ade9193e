package deck.create.flow

import kotlinx.coroutines.flow.FlowCollector

/** Runs DeckCreateScenes.addDeckNumberOn over the captured deck data for one value. */
class DeckNumberCollector(
    private val deckCreateScenes: DeckCreateScenes,
    private val data: DeckCreateData
) {
    suspend fun create(flowCollector: FlowCollector<Any?>, deckNumber: String) {
        deckCreateScenes.addDeckNumberOn(data).invoke(flowCollector, deckNumber)
    }
}
