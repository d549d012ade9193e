/*
 * Wraps an upstream flow, and each collect call hands the upstream values to a new
 * CollectionAddCollector that holds the card and the collection.
 */
package app.favorites

import domain.model.Card
import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectionAddFlow(
    private val flow: Flow<Any?>,
    private val card: Card,
    private val collection: Collection,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(CollectionAddCollector(collector, card, collection))
    }

}
