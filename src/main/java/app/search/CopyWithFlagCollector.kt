/*
 * Wraps a collector so each received value becomes a state copy with that filtered value.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector

internal class CopyWithFlagCollector(
    private val collector: FlowCollector<Any?>,
    private val state: SearchData,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws unless the value is a non-null Boolean.
        collector.emit(state.copy(filtered = value as Boolean))
    }
}
