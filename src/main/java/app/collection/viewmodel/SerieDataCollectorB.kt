/*
 * Forwards each state's data cast to SerieData; null or any other type makes emit throw.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class SerieDataCollectorB(
    private val downstream: FlowCollector<SerieData?>
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        downstream.emit((value as UiState.Content<*>).data as SerieData)
    }
}
