/*
 * Passes a state downstream only when its data is non-null and its runtime class name equals the
 * name of type; every other state is dropped without error.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class TypedFilterCollector<T : Any>(
    private val collector: FlowCollector<UiState.Data<T>>,
    private val type: KClass<T>
) : FlowCollector<UiState.Data<T>> {
    override suspend fun emit(value: UiState.Data<T>) {
        // Only states whose data class has the expected name pass through
        val data = value.data
        // Matching is by exact name, not an instance check, so with type Animal a Dog subclass
        // value is dropped.
        if (data != null && type.qualifiedName == data::class.qualifiedName) {
            collector.emit(value)
        }
    }
}
