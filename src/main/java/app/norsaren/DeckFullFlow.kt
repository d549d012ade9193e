/*
 * Emits the captured deck once for every UiState the upstream flow emits, routing each one through
 * DeckFullCollector when collected.
 */
package app.norsaren

import domain.model.Deck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class DeckFullFlow(
    private val upstream: Flow<UiState<*>>,
    private val deck: Deck,
) : Flow<Deck> {
    override suspend fun collect(collector: FlowCollector<Deck>) =
        upstream.collect(DeckFullCollector(collector,deck))
}
