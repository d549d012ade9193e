/*
 * Wraps a UiState flow so collectors receive only states accepted by ClassCheckedCollector; each
 * collect restarts the upstream.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class ClassCheckedFlow(
    private val upstream: Flow<UiState<*>>,
    private val kClass: KClass<*>
) : Flow<UiState<*>> {
    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
        upstream.collect(ClassCheckedCollector(collector, kClass))
    }
}
