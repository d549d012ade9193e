/*
 * Turns a UI state flow into a flow of constant series data. Collecting it collects upstream each
 * time, so upstream errors and completion also end this flow.
 */
package presentation.scenes.sealeddetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

// Emits the same (serieIcon, serieId, isTermToTerm) triple for every upstream value.
internal class SealedDetailFlowCollector(
    private val upstream: Flow<UiState<*>>,
    private val serieIcon: String,
    private val serieId: String?,
    private val isTermToTerm: Boolean
) : Flow<Triple<String, String?, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Triple<String, String?, Boolean>>) { upstream.collect(object : FlowCollector<UiState<*>?> {
            // The value, including null, is never read. Only the fact that it arrived matters.
            override suspend fun emit(`value`: UiState<*>?) { collector.emit(Triple(serieIcon, serieId, isTermToTerm)) } }, )
     }
}
