/*
 * Forwards each received UI state downstream as Unit, dropping the state's content.
 */
package app.decks

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class DecksFlowCollector(private val collector: FlowCollector<Unit>) : FlowCollector<UiState<Unit>> {
    override suspend fun emit(value: UiState<Unit>) {
        collector.emit(Unit)
    }
}
