/*
 * Wraps a UiState flow so each collector sees only states passing ClassFilteredCollector's name
 * check; the upstream is collected anew on every collect.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class ClassFilteredFlow(
    private val upstream: Flow<UiState<*>>,
    private val kClass: KClass<*>
) : Flow<UiState<*>> {
    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
        upstream.collect(ClassFilteredCollector(collector, kClass))
    }
}
