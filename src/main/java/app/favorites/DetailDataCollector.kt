/*
 * Unwraps each UiState.Success and emits its data as FavoriteListDetailData. Any other state, or
 * null or foreign data, throws.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class DetailDataCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        return collector.emit(
            (value as UiState.Success<*>).data as FavoriteListDetailData
        )
    }
}
