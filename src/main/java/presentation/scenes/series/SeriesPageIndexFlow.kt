/*
 * Pairs each page index from the source flow with the fixed database by wrapping collectors in
 * SeriesPageIndexEmitter.
 */
package presentation.scenes.series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SeriesPageIndexFlow(
    private val flow: Flow<Int>,
    private val database: String
) : Flow<Pair<String, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
        flow.collect(SeriesPageIndexEmitter(collector, database))
    }
}
