/*
 * Forwards a received string only when it differs from the state's query, and drops values that
 * are equal to it.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector

internal class DistinctNameCollector(
    private val collector: FlowCollector<Any?>,
    private val state: SearchData,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or non-String values throw at the cast.
        if (value as String != state.query) collector.emit(value)
    }
}
