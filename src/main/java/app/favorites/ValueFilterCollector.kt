/*
 * Forwards a state only if its data is non-null and its runtime class's qualified name equals
 * type's; anything else is dropped without an exception.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class ValueFilterCollector<T : Any>(
    private val collector: FlowCollector<UiState.Data<T>>,
    private val type: KClass<T>
) : FlowCollector<UiState.Data<T>> {
    override suspend fun emit(value: UiState.Data<T>) {
        // Only states whose data class has the expected name pass through
        val data = value.data
        // Only exact class names match, so a subclass value such as Dog fails when type is Animal.
        if (data != null && type.qualifiedName == data::class.qualifiedName) {
            collector.emit(value)
        }
    }
}
