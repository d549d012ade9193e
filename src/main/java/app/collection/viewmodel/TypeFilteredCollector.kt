/*
 * Filters UI states by the runtime class of their data before passing them on, unchanged.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

internal class TypeFilteredCollector<out T : UiState<*>>(
    private val downstream: FlowCollector<T>,
    private val type: KClass<*>
) : FlowCollector<UiState<*>> {
    // Passes on only states whose data has the given class, compared by name.
    override suspend fun emit(value: UiState<*>) {
        val data = (value as? UiState.Content<*>)?.data
        // Exact match only: with type Base::class, a Derived payload is dropped; null data never
        // passes.
        if (data != null && type.qualifiedName == data::class.qualifiedName) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}
