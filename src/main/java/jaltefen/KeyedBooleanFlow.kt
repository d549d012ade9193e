/*
 * Pairs each Boolean from the wrapped flow with a fixed key, collecting through
 * KeyedBooleanCollector.
 */
package jaltefen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyedBooleanFlow(
    private val flow: Flow<Boolean>,
    private val key: String
) : Flow<Pair<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Any>>){
        flow.collect(KeyedBooleanCollector(collector, key))
    }
}
