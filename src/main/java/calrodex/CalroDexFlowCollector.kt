/*
 * Forwards each `UiState` emission downstream as the same tab and price filter pair fixed at
 * construction, ignoring the emitted value itself.
 */
package calrodex

import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class CalroDexFlowCollector(
    private val collector: FlowCollector<Pair<TabEnum, FilterPrice>>,
    private val tabEnum: TabEnum,
    private val filterPrice: FilterPrice
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        collector.emit(tabEnum to filterPrice)
    }
}
