/*
 * Each collect re-collects upstream and passes on only values that differ from the query of the
 * state given at construction.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctNameFlow(
    private val upstream: Flow<Any?>,
    private val state: SearchData,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = collector.run {
        upstream.collect(
            DistinctNameCollector(this, state)
        )
    }
}
