/*
 * FilteredFlow hands this collector to source. Each emit suspends until downstream has taken the
 * pair.
 */
package app.carddetail

import ui.state.UiState

class FilteredFlowEmitter(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Pair<String, Boolean>>,
    private val cardId: String,
    private val isFavorite: Boolean,
) : kotlinx.coroutines.flow.FlowCollector<UiState<*>> {
    // Every upstream value is replaced by the card id paired with the favorite flag.
    override suspend fun emit(value: UiState<*>) {
        // Example: three upstream states, with cardId "c1" and true, give three identical ("c1",
        // true) pairs.
        downstream.emit(cardId to isFavorite)
    }

}
