/*
 * Sends the fixed deck downstream in place of each upstream UiState, so the number of emissions
 * matches upstream exactly.
 */
package app.norsaren

import domain.model.Deck
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class DeckFullCollector(
    private val collector: FlowCollector<Deck>,
    private val deck: Deck,
) : FlowCollector<UiState<*>> {
    // each upstream state is replaced by the deck
    override suspend fun emit(value: UiState<*>) {
        collector.emit(deck)
    }
}
