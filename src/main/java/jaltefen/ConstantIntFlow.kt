/*
 * Maps every UiState emission to one pair of a fixed key and fixed Int, ignoring the state's
 * content.
 */
package jaltefen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class ConstantIntFlow(
    private val flow: Flow<UiState<*>>,
    private val key: String,
    private val constant: Int
) : Flow<Pair<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Any>>) {
        flow.collect(ConstantIntCollector(collector, key, constant))
    }
}
