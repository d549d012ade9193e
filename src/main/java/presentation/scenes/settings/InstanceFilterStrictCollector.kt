/*
 * Forwards a Success state only when its data's qualified class name equals that of kClass.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterStrictCollector(
    private val downstream: FlowCollector<UiState<*>>,
    private val kClass: KClass<*>
) : FlowCollector<UiState<*>> {

    override suspend fun emit(value: UiState<*>) {
        // A non-Success state yields null here and is not forwarded.
        val data = (value as? UiState.Success<*>)?.data
        // A subclass instance fails when kClass is its parent, because only the exact names are
        // compared.
        if (data != null && kClass.qualifiedName == data::class.qualifiedName) {
            downstream.emit(value)
        }
    }
}
