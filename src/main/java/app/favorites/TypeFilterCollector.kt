/*
 * Filters a flow of UiState.Success values, passing on only those whose data is exactly of class
 * klass.
 */
package app.favorites

import ui.state.UiState

internal class TypeFilterCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val klass: kotlin.reflect.KClass<*>,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Passes the value on only when its non-null data has the same class as klass
        if ((value as UiState.Success<*>).data?.let { klass.qualifiedName == it::class.qualifiedName } == true) {
            collector.emit(value)
        }
    }
}
