/*
 * Hands each pair from the discard flow to a new CollectionPairHandler and emits what it returns.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/**
 * Passes every value of [CardSource.discardCards] to [CollectionPairHandler].
 */
internal class CollectDiscardLambda(
    private val source: CardSource,
    private val controller: CardController,
) {
    /**
     * mapLatest cancels a handler still running when the next pair arrives, so only finished
     * handlers' results are emitted.
     */
    suspend fun runWith(
        collector: FlowCollector<Any?>,
        state: SearchData,
    ) = collector.emitAll(
        source.discardCards().mapLatest { pair ->
            CollectionPairHandler(controller, state).invokeWithPair(pair)
        }
    )
}
