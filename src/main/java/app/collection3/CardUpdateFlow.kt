/*
 * Cold flow that, on each collect, subscribes to the card updates and routes them through a fresh
 * CardUpdateCollector so they are emitted as holders.
 */
package app.collection3

import domain.model.Card
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardUpdateFlow(
    private val flow: Flow<Card>,
    private val holder: CardListHolder,
    private val collection: Collection,
) : Flow<CardListHolder> {

    override suspend fun collect(collector: FlowCollector<CardListHolder>) {
        flow.collect(CardUpdateCollector(collector, holder, collection))
    }
}
