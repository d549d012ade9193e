/*
 * Forwards each category list downstream as one pair with the fixed key, not element by element.
 */
package jaltefen

import kotlinx.coroutines.flow.FlowCollector

class KeyedListCollector(
    private val collector: FlowCollector<Pair<String, Any>>,
    private val key: String
) : FlowCollector<List<FilterCategory>> {
    override suspend fun emit(value: List<FilterCategory>) {
        collector.emit(key to value)
    }
}
