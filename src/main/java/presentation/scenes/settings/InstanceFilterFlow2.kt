/*
 * Each collection of this cold flow collects upstream through a new InstanceFilterCollector. T
 * only types targetType, so downstream sees states whose data is exactly T.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterFlow2<T : Any>(
    private val upstream: Flow<UiState<*>>,
    private val targetType: KClass<T>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(InstanceFilterCollector(collector, targetType))
    }
}
