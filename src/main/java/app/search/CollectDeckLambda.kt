/*
 * Adds each deck card to the collection and emits the result of each call downstream.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/**
 * Applies [CardController.addCardToCollectionSuspend] to every card of [CardSource.deckCards].
 */
internal class CollectDeckLambda(
    private val source: CardSource,
    private val controller: CardController,
) {
    /**
     * A fresh ApplyCardLambda is built for each card, and mapLatest cancels the previous card's
     * unfinished add, dropping its result.
     */
    suspend fun runWith(
        collector: FlowCollector<Any?>,
        state: SearchData,
    ) = collector.emitAll(
        source.deckCards().mapLatest { card ->
            ApplyCardLambda(controller, state).runWithCard(card)
        }
    )
}
