/*
 * Filters UiStates.UiState values by their data before passing the whole state on unchanged;
 * states with null data are dropped silently.
 */
package app.collection.viewmodel

import kotlin.jvm.internal.M_2
import kotlinx.coroutines.flow.FlowCollector
import state.UiStates
import ya.c_2

class TypeFilterCollector(
    private val collector: FlowCollector<Any?>,
    private val kClass: c_2<*>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a UiState throws ClassCastException instead of being skipped.
        val data = (value as UiStates.UiState<*>).data
        // Forward only states whose payload has the expected class
        if (data != null && kClass.e() == M_2.b(data.javaClass).e()) {
            collector.emit(value)
        }
    }
}
