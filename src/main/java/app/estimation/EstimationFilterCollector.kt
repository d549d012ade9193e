/*
 * Emits the fixed tabEnum once for each UiState received, ignoring the state's content.
 */
package app.estimation

import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class EstimationFilterCollector(
    private val collector: FlowCollector<TabEnum>,
    private val tabEnum: TabEnum
) : FlowCollector<UiState<*>> {

    override suspend fun emit(value: UiState<*>) {
        collector.emit(tabEnum)
    }
}
