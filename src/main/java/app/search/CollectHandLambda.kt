/*
 * Removes each hand card from the collections and emits the result of each call downstream.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/**
 * Applies [CardController.removeCardFromCollectionsSuspend] to every card of [CardSource.handCards].
 */
internal class CollectHandLambda(
    private val source: CardSource,
    private val controller: CardController,
) {
    /**
     * mapLatest cancels an unfinished removal when the next card arrives, so the result for that
     * cancelled card is never emitted.
     */
    suspend fun runWith(
        collector: FlowCollector<Any?>,
        state: SearchData,
    ) = collector.emitAll(
        source.handCards().mapLatest { card ->
            RemoveCardLambda(controller, state).runWithCard(card)
        }
    )
}
