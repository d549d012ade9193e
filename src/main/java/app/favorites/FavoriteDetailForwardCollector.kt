/*
 * Emits each state's data cast to FavoriteListDetailData; null data or data of another type makes
 * emit throw.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailForwardCollector(
    private val collector: FlowCollector<FavoriteListDetailData>
) : FlowCollector<UiState.Data<*>> {
    override suspend fun emit(value: UiState.Data<*>) {
        collector.emit(value.data as FavoriteListDetailData)
    }
}
