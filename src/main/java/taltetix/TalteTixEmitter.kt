/*
 * Forwards each received UI state downstream as the same fixed id and isFrench pair, ignoring the
 * state's content.
 */
package taltetix

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class TalteTixEmitter(
    private val collector: FlowCollector<Pair<Int, Boolean>>,
    private val id: Int,
    private val isFrench: Boolean
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        collector.emit(id to isFrench)
    }
}
