/*
 * Unwraps each UiState.Data and emits its data as FavoriteListDetailData; any other or null data
 * makes emit throw.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailCollector(
    private val collector: FlowCollector<FavoriteListDetailData>
) : FlowCollector<UiState.Data<*>> {
    override suspend fun emit(value: UiState.Data<*>) {
        collector.emit(value.data as FavoriteListDetailData)
    }
}
