/*
 * Emits the same key and constant for each UiState, so downstream only learns that an emission
 * happened.
 */
package jaltefen

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class ConstantIntCollector(
    private val collector: FlowCollector<Pair<String, Any>>,
    private val key: String,
    private val constant: Int
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        collector.emit(key to constant)
    }
}
