/*
 * Loads Sealed items from ListSyncApi for a body path. Each item passes through
 * Sealed.sortCollections before it reaches the collector. Sorting happens item by item as the
 * caller collects, with no buffering.
 */
package app.filter

import app.remote.api.ListSyncApi
import app.usecase.BaseUseCase
import app.usecase.Logger
import domain.model.Sealed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardListUseCase(
        private val repository: ListSyncApi,
        logger: Logger
): BaseUseCase<Any?, Flow<Sealed>>(logger) {

    /**
     * The parameter must be the body path as a String; any other value, including null, makes the
     * cast throw.
     */
    override suspend fun run(param: Any?): Flow<Sealed> {

        return loadSealed(param as String)
    }

    suspend fun loadSealed(bodyPath: String): Flow<Sealed> {

        return repository
            .getSealedItems(bodyPath)
            .let { SortCollectionsFlow(it) }
    }

    class SortCollectionsFlow(
            private val upstream: Flow<Sealed>
    ) : Flow<Sealed> {
        override suspend fun collect(collector: FlowCollector<Sealed>) {
            upstream.collect(SortCollectionsCollector(collector))
        }
    }

    class SortCollectionsCollector(
            private val downstream: FlowCollector<Sealed>
    ) : FlowCollector<Sealed> {
        /**
         * One item in gives one item out, so the number and order of the items are unchanged.
         */
        override suspend fun emit(value: Sealed) {
            downstream.emit(with(Sealed) { value.sortCollections() })
        }
    }
}
