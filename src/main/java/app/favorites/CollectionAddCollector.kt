/*
 * Ignores the value of each upstream emission and emits a copy of the held card with the held
 * collection appended to its collections.
 */
package app.favorites

import domain.model.Card
import domain.model.Collection
import kotlinx.coroutines.flow.FlowCollector

class CollectionAddCollector(
    private val collector: FlowCollector<Any?>,
    private val card: Card,
    private val collection: Collection,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        return collector.emit(
            card.copy(
                collections = card.collections.toMutableList().also {
                    it.add(collection)
                },
            )
        )
    }
}
