/*
 * Adds sellPriceFilter as a chainable Flow operator. Each collect builds a fresh
 * SellPriceFilterCollector around the caller's collector, so filtering happens lazily per
 * collection.
 */
package app.collection2

import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<List<Collection>>.sellPriceFilter(): Flow<List<Collection>> =
    SellPriceFilterFlow(source = this)

class SellPriceFilterFlow(
    private val source: Flow<List<Collection>>,
) : Flow<List<Collection>> {

    override suspend fun collect(collector: FlowCollector<List<Collection>>) {
        val buyPriceFilterCollector = SellPriceFilterCollector(collector)
        source.collect(buyPriceFilterCollector)
    }
}
