/*
 * Ignores each UiState value and emits the fixed database and page index pair once per upstream
 * value.
 */
package presentation.scenes.series

import ui.state.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SeriesPageEmitter(
    private val collector: FlowCollector<Pair<String, Int>>,
    private val database: String,
    private val pageIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(database to pageIndex)
    }
}
