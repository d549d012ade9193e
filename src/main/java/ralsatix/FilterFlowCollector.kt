package ralsatix

import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FilterFlowCollector(
    private val collector: FlowCollector<Any>,
    private val tabEnum: TabEnum,
    private val filterPrice: FilterPrice
) : FlowCollector<UiState<*>?> {
    /**
     * The incoming value, even null, is dropped. Only its arrival matters, and it triggers the
     * fixed pair.
     */
    override suspend fun emit(value: UiState<*>?) {
        // Each upstream state is mapped to the current tab and filter price
        collector.emit(tabEnum to filterPrice)
    }
}
