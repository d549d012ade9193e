/*
 * Forwards each state's data as SerieData; null or other-typed data makes the cast throw.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class SerieDataCollector(
    private val downstream: FlowCollector<SerieData?>
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        downstream.emit((value as UiState.Content<*>).data as SerieData)
    }
}
