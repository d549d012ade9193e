/*
 * Emits each state's data as FavoriteListDetailData; emit throws when that data is null or of
 * another type.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FavoriteDetailEmitCollector(
    private val collector: FlowCollector<FavoriteListDetailData>
) : FlowCollector<UiState.Data<*>> {
    override suspend fun emit(value: UiState.Data<*>) {
        collector.emit(value.data as FavoriteListDetailData)
    }
}
