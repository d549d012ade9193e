/*
 * Class filter for UiState streams: it passes the original Success state on whole, not its
 * unwrapped data.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterSettingsCollector(
    private val downstream: FlowCollector<UiState<*>>,
    private val kClass: KClass<*>
) : FlowCollector<UiState<*>> {

    override suspend fun emit(value: UiState<*>) {
        // A non-Success state yields null data and is skipped.
        val data = (value as? UiState.Success<*>)?.data
        // The match compares qualified names exactly, and null data never matches.
        if (data != null && kClass.qualifiedName == data::class.qualifiedName) {
            downstream.emit(value)
        }
    }
}
