/*
 * Wraps an upstream flow of UI states so that every emission reaches the downstream collector as
 * the fixed pair of this tab and filter price.
 */
package ralsatix

import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class FilterPriceFlow(
    private val flow: Flow<UiState<*>?>,
    private val tabEnum: TabEnum,
    private val filterPrice: FilterPrice
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            FilterFlowCollector(
                collector,
                tabEnum,
                filterPrice
            )
        )
    }
}
