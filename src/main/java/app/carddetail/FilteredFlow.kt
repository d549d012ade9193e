/*
 * Builds a cold Flow: each collect subscribes to source again and emits the fixed (cardId,
 * isFavorite) pair once per upstream UiState.
 */
package app.carddetail

import ui.state.UiState

class FilteredFlow(private val source: kotlinx.coroutines.flow.Flow<UiState<*>>, private val cardId: String, private val isFavorite: Boolean) : kotlinx.coroutines.flow.Flow<Pair<String, Boolean>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Pair<String, Boolean>>) {
        val sourceFlow = source
        val tempCollector = FilteredFlowEmitter(collector, cardId, isFavorite)
        sourceFlow.collect(tempCollector)
    }

}
