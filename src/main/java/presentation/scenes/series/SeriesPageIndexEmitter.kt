/*
 * Forwards each received page index to the downstream collector, paired with the fixed database
 * name.
 */
package presentation.scenes.series

import kotlinx.coroutines.flow.FlowCollector

internal class SeriesPageIndexEmitter(
    private val collector: FlowCollector<Pair<String, Int>>,
    private val database: String
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        collector.emit(database to value)
    }
}
