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
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        collector.emit(database to pageIndex)
    }
}
