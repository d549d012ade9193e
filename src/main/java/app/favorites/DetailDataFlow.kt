/*
 * Wraps an upstream flow so that each collection unwraps its values through a DetailDataCollector.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DetailDataFlow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(DetailDataCollector(collector))
    }

}
