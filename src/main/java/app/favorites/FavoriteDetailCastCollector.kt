/*
 * Emits each state's data cast to FavoriteListDetailData; data of another type, or null, makes
 * emit throw.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailCastCollector(
    private val collector: FlowCollector<FavoriteListDetailData>
) : FlowCollector<UiState.Data<*>> {
    override suspend fun emit(value: UiState.Data<*>) {
        collector.emit(value.data as FavoriteListDetailData)
    }
}
