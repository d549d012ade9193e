/*
 * Emits each state's data cast to SerieData; null or foreign payload throws and stops collection.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class SerieDataCollectorC(
    private val downstream: FlowCollector<SerieData?>
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        downstream.emit((value as UiState.Content<*>).data as SerieData)
    }
}
