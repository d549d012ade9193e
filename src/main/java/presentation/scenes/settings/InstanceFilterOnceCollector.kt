/*
 * Forwards the whole Success state on every match. The collector keeps no state, so matches are
 * never counted.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterOnceCollector(
    private val downstream: FlowCollector<UiState<*>>,
    private val kClass: KClass<*>
) : FlowCollector<UiState<*>> {

    override suspend fun emit(value: UiState<*>) {
        // A non-Success state yields null data here and is dropped.
        val data = (value as? UiState.Success<*>)?.data
        // Exact qualified-name match: an instance of a subclass of kClass is dropped, as is null
        // data.
        if (data != null && kClass.qualifiedName == data::class.qualifiedName) {
            downstream.emit(value)
        }
    }
}
