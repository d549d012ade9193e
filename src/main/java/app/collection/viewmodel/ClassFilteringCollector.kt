/*
 * Forwards only UiState.Success values whose non-null data has exactly the requested class;
 * everything else is discarded.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState
import kotlin.reflect.KClass

class ClassFilteringCollector(private val collector: FlowCollector<Any?>, private val type: KClass<*>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = (value as? UiState.Success<*>)?.data
        // Comparing qualified names means subclasses do not match; a non-Success value yields
        // null data and is dropped, and passing values keep their wrapper.
        if (data != null && type.qualifiedName == data::class.qualifiedName) collector.emit(value) } }
