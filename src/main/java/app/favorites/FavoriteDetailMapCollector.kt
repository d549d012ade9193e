/*
 * Forwards the data of each state as FavoriteListDetailData; a mismatched or null data value makes
 * emit throw.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailMapCollector(
    private val collector: FlowCollector<FavoriteListDetailData>
) : FlowCollector<UiState.Data<*>> {
    override suspend fun emit(value: UiState.Data<*>) {
        collector.emit(value.data as FavoriteListDetailData)
    }
}
