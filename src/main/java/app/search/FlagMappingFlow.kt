/*
 * Each collect re-collects upstream and turns every value into a flagged state copy through
 * CopyWithFlagCollector.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlagMappingFlow(
    private val upstream: Flow<Any?>,
    private val state: SearchData,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = collector.run {
        upstream.collect(
            CopyWithFlagCollector(this, state)
        )
    }
}
