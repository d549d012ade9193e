/*
 * Adds buyPriceFilter as a chainable Flow operator. Each collect wraps the caller's collector in a
 * new BuyPriceFilterCollector, so nothing runs before collection and no state is shared.
 */
package app.collection2

import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<List<Collection>>.buyPriceFilter(): Flow<List<Collection>> =
    BuyPriceFilterFlow(source = this)

class BuyPriceFilterFlow(
    private val source: Flow<List<Collection>>,
) : Flow<List<Collection>> {

    override suspend fun collect(collector: FlowCollector<List<Collection>>) {
        val buyPriceFilterCollector = BuyPriceFilterCollector(collector)
        source.collect(buyPriceFilterCollector)
    }
}
