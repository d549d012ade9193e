/*
 * Filters UI states by their data's runtime class and emits matches unchanged, cast without a
 * runtime check.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

internal class TypeCheckCollector<T : UiState<*>>(
    private val downstream: FlowCollector<T>,
    private val type: KClass<*>
) : FlowCollector<UiState<*>> {
    // Passes on only states whose data has the given class, compared by name.
    override suspend fun emit(value: UiState<*>) {
        val data = (value as? UiState.Content<*>)?.data
        // Subclasses fail the name test; null data is skipped rather than matched.
        if (data != null && type.qualifiedName == data::class.qualifiedName) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}
