/*
 * Keeps only UiState.Success values whose non-null data has exactly the requested class;
 * non-matching values are silently dropped.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState
import kotlin.reflect.KClass

class TypeFilteringCollector2(private val collector: FlowCollector<Any?>, private val type: KClass<*>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = (value as? UiState.Success<*>)?.data
        // Equality of qualified names rules out subclasses; a value that is not a Success yields
        // null data and is dropped, and matches pass through still wrapped.
        if (data != null && type.qualifiedName == data::class.qualifiedName) collector.emit(value) } }
