/*
 * Pairs each emitted FilterCategory list with a fixed key, collecting the wrapped flow through
 * KeyedListCollector.
 */
package jaltefen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyedListFlow(
    private val flow: Flow<List<FilterCategory>>,
    private val key: String
) : Flow<Pair<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Any>>){
        flow.collect(KeyedListCollector(collector, key))
    }
}
