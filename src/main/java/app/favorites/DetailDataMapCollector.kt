/*
 * Emits the data of each UiState.Success cast to FavoriteListDetailData. Other states, or null or
 * foreign data, throw.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class DetailDataMapCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        return collector.emit(
            (value as UiState.Success<*>).data as FavoriteListDetailData
        )
    }
}
