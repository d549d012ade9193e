/*
 * Maps each UI state from the source to its SerieData payload, one per state, via
 * SerieDataCollectorD.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class SerieDataFlowD(
    private val source: Flow<UiState<*>>
) : Flow<SerieData?> {
    override suspend fun collect(collector: FlowCollector<SerieData?>) {
        source.collect(SerieDataCollectorD(collector))
    }
}
