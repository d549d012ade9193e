/*
 * On each collect, routes upstream states through an InstanceFilterOnceCollector, so only states
 * whose data has kClass's exact class arrive downstream.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterOnceFlow(
    private val upstream: Flow<UiState<*>>,
    private val kClass: KClass<*>
) : Flow<UiState<*>> {

    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
        upstream.collect(InstanceFilterOnceCollector(collector, kClass))
    }
}
