/*
 * Cold flow that, on each collect, wraps the caller's collector in an InstanceFilterCollector, so
 * upstream states reach it only after the class check.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterFlow(
    private val upstream: Flow<UiState<*>>,
    private val kClass: KClass<*>
) : Flow<UiState<*>> {

    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
        upstream.collect(InstanceFilterCollector(collector, kClass))
    }
}
