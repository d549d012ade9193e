/*
 * Wraps a UiState flow so that every upstream emission is replaced by the fixed tabEnum, turning
 * any state change into a tab signal.
 */
package app.estimation

import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class EstimationFilterFlow(
    private val flow: Flow<UiState<*>>,
    private val tabEnum: TabEnum
) : Flow<TabEnum> {

    override suspend fun collect(collector: FlowCollector<TabEnum>) {
        flow.collect(
            EstimationFilterCollector(
                collector = collector,
                tabEnum = tabEnum
            )
        )
    }
}
