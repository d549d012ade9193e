/*
 * Wraps the save operation's Unit flow so that each completion signal reaches downstream as the
 * saved Price.
 */
package prices

import domain.model.Price
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriceSaveFlow(
    private val flow: Flow<Unit>,
    private val price: Price,
) : Flow<Price> {
    override suspend fun collect(collector: FlowCollector<Price>) {
        flow.collect(PriceSaveCollector(collector, price))
    }
}
