/*
 * A flow that emits the same tab and filter pair, fixed at construction, once for each upstream UI
 * state, ignoring the state's content; each collection restarts the upstream.
 */
package presentation.scenes.duplicates

import domain.model.Filter
import domain.model.enumclass.TabEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

internal class TabFilterFlow(
    private val upstream: Flow<UiState<*>>,
    private val tab: TabEnum,
    private val filter: Filter?
) : Flow<Pair<TabEnum, Filter?>> {

    override suspend fun collect(collector: FlowCollector<Pair<TabEnum, Filter?>>) {
        upstream.collect { uiState: UiState<*> ->
            collector.emit(tab to filter)
        }
    }
}
