/*
 * Turns each selection value into a copy of the search state with its filtered field set to that
 * value, then passes that flow through the controller's withSelectionFlag.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Maps [CardSource.selectedCards] to flagged copies of the state and wraps them with [CardController.withSelectionFlag].
 */
internal class CollectSelectionLambda(
    private val controller: CardController,
    private val source: CardSource,
) {
    suspend fun runWith(
        collector: FlowCollector<Any?>,
        state: SearchData,
    ) = collector.emitAll(
        controller.withSelectionFlag(FlagMappingFlow(source.selectedCards(), state), false)
    )
}
