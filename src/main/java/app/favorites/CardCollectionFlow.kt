/*
 * Wraps an upstream flow so that each collect call routes every upstream value through a new
 * CardCollectionCollector built from the held detail and collection.
 */
package app.favorites

import domain.model.Collection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardCollectionFlow(
    private val flow: Flow<Any?>,
    private val detail: FavoriteListDetailData,
    private val collection: Collection,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(CardCollectionCollector(collector, detail, collection))
    }
}
