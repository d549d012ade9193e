/*
 * Maps a flow of `UiState` into a flow of tab and filter pairs. Every upstream emission produces
 * one copy of the same pair, through `CalroDexFlowCollector`.
 */
package calrodex

import domain.model.FilterPrice
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class CalroDexFlowMapper(
    private val flow: Flow<UiState<*>>,
    private val tabEnum: TabEnum,
    private val filterPrice: FilterPrice,
) : Flow<Pair<TabEnum, FilterPrice>> {
    override suspend fun collect(collector: FlowCollector<Pair<TabEnum, FilterPrice>>) {
        // Each call to `collect` starts a fresh collection of the source flow.
        flow.collect(
            CalroDexFlowCollector(
                collector,
                tabEnum,
                filterPrice
            )
        )
    }
}
