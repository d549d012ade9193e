/*
 * Emits a UiState onward only when its data's class matches kClass; unmatched states vanish
 * without any signal downstream.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class ClassCheckedCollector(
    private val collector: FlowCollector<UiState<*>>,
    private val kClass: KClass<*>
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        val data = (value as? UiState.Content<*>)?.data
        // Passes only states whose data has exactly the class kClass
        if (data != null && kClass == data::class) {
            collector.emit(value)
        }
    }
}
