/*
 * Relays a state only when its data is non-null and its runtime class's qualified name equals
 * type's; all other states are silently skipped.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterCollector<T : Any>(
    private val collector: FlowCollector<UiState.Data<T>>,
    private val type: KClass<T>
) : FlowCollector<UiState.Data<T>> {
    override suspend fun emit(value: UiState.Data<T>) {
        // Only states whose data class has the expected name pass through
        val data = value.data
        // Despite the class name, no instance check happens: a Dog value is skipped when type is
        // Animal.
        if (data != null && type.qualifiedName == data::class.qualifiedName) {
            collector.emit(value)
        }
    }
}
