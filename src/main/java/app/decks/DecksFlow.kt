/*
 * Maps each upstream UI state to one Unit emission, so collectors learn only that a state arrived.
 */
package app.decks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class DecksFlow(private val upstream: Flow<UiState<Unit>>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(DecksFlowCollector(collector))
    }
}
