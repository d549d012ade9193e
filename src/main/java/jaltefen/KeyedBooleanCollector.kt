/*
 * Re-emits each Boolean downstream paired with the fixed key, with the value boxed as Any.
 */
package jaltefen

import kotlinx.coroutines.flow.FlowCollector

class KeyedBooleanCollector(
    private val collector: FlowCollector<Pair<String, Any>>,
    private val key: String
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(key to value)
    }
}
