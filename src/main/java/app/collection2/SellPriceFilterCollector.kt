/*
 * Keeps entries whose sellPrice and sellPriceCurrency are both non-null, with no isSell check. It
 * then emits sealed items followed by cards, and each group keeps its original order.
 */
package app.collection2

import domain.model.Collection
import kotlinx.coroutines.flow.FlowCollector

class SellPriceFilterCollector(
    private val downstream: FlowCollector<List<Collection>>,
) : FlowCollector<List<Collection>> {

    override suspend fun emit(value: List<Collection>) {
        val buyCollections = value
            .filter { (it.sellPrice != null) && it.sellPriceCurrency != null }

        val sealedItems = buyCollections
            .filter(Collection::isSealed)

        val cardItems = buyCollections
            .filterNot(Collection::isSealed)

        // Sealed items first, then cards
        downstream.emit(sealedItems.toMutableList().apply { addAll(cardItems) })
    }
}
