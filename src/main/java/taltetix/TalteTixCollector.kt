/*
 * Wraps an upstream flow of UI states so that each upstream value is re-emitted as the fixed pair
 * of id and isFrench.
 */
package taltetix

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class TalteTixCollector(
    private val upstream: Flow<UiState<*>>,
    private val id: Int,
    private val isFrench: Boolean
) : Flow<Pair<Int, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Boolean>>) {
        // Each collection of this flow collects the upstream once.
        upstream.collect(TalteTixEmitter(collector = collector, id = id, isFrench = isFrench))
    }
}
