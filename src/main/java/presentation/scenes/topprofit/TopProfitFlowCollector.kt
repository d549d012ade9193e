package presentation.scenes.topprofit

import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class TopProfitFlowCollector(
    private val collector: FlowCollector<TabEnum>,
    private val tab: TabEnum,
) : FlowCollector<UiState<*>> {
    // every upstream value is mapped to the fixed tab
    override suspend fun emit(value: UiState<*>) {
        // The UiState itself is discarded; this suspends until downstream accepts the tab.
        collector.emit(tab)
    }
}
