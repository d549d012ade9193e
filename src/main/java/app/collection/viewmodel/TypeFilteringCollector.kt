/*
 * Lets through only those UiState.Success values whose data has exactly the requested class; all
 * others are silently dropped.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState
import kotlin.reflect.KClass

class TypeFilteringCollector(private val collector: FlowCollector<Any?>, private val type: KClass<*>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = (value as? UiState.Success<*>)?.data
        // The match compares qualified names, so a subclass instance is rejected when its parent
        // type is requested; null data is always dropped, and the value is re-emitted still
        // wrapped.
        if (data != null && type.qualifiedName == data::class.qualifiedName) collector.emit(value) } }
