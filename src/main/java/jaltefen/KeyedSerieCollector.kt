/*
 * Re-emits each FilterSerie downstream as a pair with its fixed key, suspending until downstream
 * accepts.
 */
package jaltefen

import domain.model.FilterSerie
import kotlinx.coroutines.flow.FlowCollector

class KeyedSerieCollector(
    private val collector: FlowCollector<Pair<String, Any>>,
    private val key: String
) : FlowCollector<FilterSerie> {
    override suspend fun emit(value: FilterSerie) {
        collector.emit(key to value)
    }
}
