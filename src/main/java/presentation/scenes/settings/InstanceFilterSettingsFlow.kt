/*
 * Wraps the caller's collector in an InstanceFilterSettingsCollector on each collect, so only
 * states whose data class matches kClass pass downstream.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterSettingsFlow(
    private val upstream: Flow<UiState<*>>,
    private val kClass: KClass<*>
) : Flow<UiState<*>> {

    override suspend fun collect(collector: FlowCollector<UiState<*>>) {
        upstream.collect(InstanceFilterSettingsCollector(collector, kClass))
    }
}
