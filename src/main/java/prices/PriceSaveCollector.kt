/*
 * Maps each Unit from the save flow to the fixed Price given at construction, ignoring the Unit
 * value.
 */
package prices

import domain.model.Price
import kotlinx.coroutines.flow.FlowCollector

// Emits the saved price for every signal of the save flow.
class PriceSaveCollector(
    private val collector: FlowCollector<Price>,
    private val price: Price,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(price)
    }
}
