/*
 * Maps each UI state from the source to its SerieData payload, one output per input, in order.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class SerieDataFlowMapper(
    private val source: Flow<UiState<*>>
) : Flow<SerieData?> {
    override suspend fun collect(collector: FlowCollector<SerieData?>) {
        source.collect(SerieDataCollector(collector))
    }
}
