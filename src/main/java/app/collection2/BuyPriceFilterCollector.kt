/*
 * Drops entries marked isSell or lacking buyPrice, then reorders the rest. Sealed items come first
 * and cards after, each group keeping its original order.
 */
package app.collection2

import domain.model.Collection
import kotlinx.coroutines.flow.FlowCollector

class BuyPriceFilterCollector(
    private val downstream: FlowCollector<List<Collection>>,
) : FlowCollector<List<Collection>> {

    override suspend fun emit(value: List<Collection>) {
        val buyCollections = value
            .filterNot { it.isSell() }
            .filter { it.buyPrice != null }

        val sealedItems = buyCollections
            .filter(Collection::isSealed)

        val cardItems = buyCollections
            .filterNot(Collection::isSealed)

        // Sealed items first, then cards
        downstream.emit(sealedItems.toMutableList().apply { addAll(cardItems) })
    }
}
