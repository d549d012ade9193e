/*
 * Pairs each Int from the wrapped flow with a fixed key, collecting through KeyedIntCollector.
 */
package jaltefen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyedIntFlow(
    private val flow: Flow<Int>,
    private val key: String
) : Flow<Pair<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Any>>){
        flow.collect(KeyedIntCollector(collector, key))
    }
}
