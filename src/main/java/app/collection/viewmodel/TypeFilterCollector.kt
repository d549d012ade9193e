/*
 * Filters UiState values by their data before passing the whole state on unchanged;
 * states with null data are dropped silently.
 */
package app.collection.viewmodel

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class TypeFilterCollector(
    private val collector: FlowCollector<Any?>,
    private val kClass: KClass<*>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a UiState throws ClassCastException instead of being skipped.
        val data = ((value as UiState<*>) as? UiState.Success<*>)?.data
        // Forward only states whose payload has the expected class
        if (data != null && kClass == data::class) {
            collector.emit(value)
        }
    }
}
