/*
 * Turns each updated card into a new holder for the downstream collector.
 */
package app.collection3

import domain.model.Card
import domain.model.Collection
import kotlinx.coroutines.flow.FlowCollector

/** Puts the updated card in place of the collection's card, keeping the price already shown. */
class CardUpdateCollector(
    private val collector: FlowCollector<CardListHolder>,
    private val holder: CardListHolder,
    private val collection: Collection,
) : FlowCollector<Card> {

    override suspend fun emit(value: Card) {
        // Mapping always starts from the holder given at construction, so earlier updates are not
        // kept. Every entry with the matching id is replaced, and with no match the holder is
        // re-emitted unchanged.
        val cards = holder.cards.map { data ->
            if (data.card.id == collection.cardId) {
                data.copy(card = value.copy(price = data.card.price))
            } else {
                data
            }
        }
        collector.emit(holder.copy(cards = cards))
    }
}
