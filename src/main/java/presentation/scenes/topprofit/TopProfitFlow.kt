/*
 * A cold Flow that collects upstream and emits the fixed tab once for each upstream value,
 * whatever that value holds.
 */
package presentation.scenes.topprofit

import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class TopProfitFlow(
    private val upstream: Flow<UiState<*>>,
    private val tab: TabEnum,
) : Flow<TabEnum> {
    override suspend fun collect(collector: FlowCollector<TabEnum>) {
        // Each collect call starts a new upstream collection.
        upstream.collect(TopProfitFlowCollector(collector, tab))
    }
}
