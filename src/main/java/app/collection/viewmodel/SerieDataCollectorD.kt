/*
 * Casts each state's data to SerieData and emits it; null or other data throws instead.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class SerieDataCollectorD(
    private val downstream: FlowCollector<SerieData?>
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        downstream.emit((value as UiState.Content<*>).data as SerieData)
    }
}
