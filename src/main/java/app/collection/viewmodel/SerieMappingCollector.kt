/*
 * Unwraps each incoming UiState.Success into its SerieData and emits that data downstream.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

/**
 * Any value that is not a Success, or whose data is not a SerieData, fails the cast and ends
 * collection with an exception.
 */
class SerieMappingCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(((value as UiState.Success<*>).data as SerieData)) } }
