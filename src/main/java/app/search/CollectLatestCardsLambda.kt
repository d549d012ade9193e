/*
 * Turns the search-filter flow into emitted results, running one FilterSearchCollector for each
 * filter value.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Transforms the [CardSource.searchCards] flow using [FilterSearchCollector].
 */
internal class CollectLatestCardsLambda(
    private val source: CardSource,
    private val controller: CardController,
) {
    /**
     * transformLatest cancels the running collection when new filters arrive, so only the newest
     * filters' results keep flowing.
     */
    suspend fun runWith(
        collector: FlowCollector<Any?>,
        state: SearchData,
    ) = collector.emitAll(
        source.searchCards().transformLatest { filters ->
            FilterSearchCollector(controller, state).startCollecting(this, filters)
        }
    )
}
