/*
 * Adapts a FilterSerie flow into key-value pairs by collecting it through KeyedSerieCollector with
 * the fixed key.
 */
package jaltefen

import domain.model.FilterSerie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyedSerieFlow(
    private val flow: Flow<FilterSerie>,
    private val key: String
) : Flow<Pair<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Any>>) {
        flow.collect(KeyedSerieCollector(collector, key))
    }
}
