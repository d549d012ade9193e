/*
 * Forwards a Success state unchanged when the runtime class of its data matches kClass, and drops
 * every other state.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterCollector(
    private val downstream: FlowCollector<UiState<*>>,
    private val kClass: KClass<*>
) : FlowCollector<UiState<*>> {

    // Passes a state on only when its data has the same qualified class name as kClass.
    override suspend fun emit(value: UiState<*>) {
        // A state that is not UiState.Success gives null data here and is dropped.
        val data = (value as? UiState.Success<*>)?.data
        // The names must be equal, so a subclass instance fails when kClass is its parent. Null
        // data is dropped before the comparison.
        if (data != null && kClass.qualifiedName == data::class.qualifiedName) {
            downstream.emit(value)
        }
    }
}
