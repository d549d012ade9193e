/*
 * Relays UiState values to the wrapped collector only when their data matches kClass, silently
 * dropping every other state.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class ClassFilteredCollector(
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
