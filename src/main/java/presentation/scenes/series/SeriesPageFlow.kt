/*
 * Adapts a UiState flow into (database, page) pairs: each collection wraps the downstream
 * collector in SeriesPageEmitter.
 */
package presentation.scenes.series

import ui.state.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SeriesPageFlow(
    private val flow: Flow<*>,
    private val database: String,
    private val pageIndex: Int
) : Flow<Pair<String, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
        // Nothing is emitted until the source flow emits.
        flow.collect(SeriesPageEmitter(collector, database, pageIndex))
    }
}
