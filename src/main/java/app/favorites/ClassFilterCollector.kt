/*
 * Emits a state downstream only when its data is non-null and its runtime class has the same
 * qualified name as type; non-matching states are discarded.
 */
package app.favorites

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class ClassFilterCollector<T : Any>(
    private val collector: FlowCollector<UiState.Data<T>>,
    private val type: KClass<T>
) : FlowCollector<UiState.Data<T>> {
    override suspend fun emit(value: UiState.Data<T>) {
        // Only states whose data class has the expected name pass through
        val data = value.data
        // An exact name comparison is used, so a subclass instance fails, for example a Dog value
        // when type is Animal.
        if (data != null && type.qualifiedName == data::class.qualifiedName) {
            collector.emit(value)
        }
    }
}
