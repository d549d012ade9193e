/*
 * Re-emits each Int downstream unchanged, as a pair with the fixed key.
 */
package jaltefen

import kotlinx.coroutines.flow.FlowCollector

class KeyedIntCollector(
    private val collector: FlowCollector<Pair<String, Any>>,
    private val key: String
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        collector.emit(key to value)
    }
}
