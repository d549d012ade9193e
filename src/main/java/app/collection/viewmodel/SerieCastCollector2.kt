/*
 * Casts each incoming value to UiState.Success and emits its data as SerieData, throwing when
 * either cast fails.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SerieCastCollector2(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(((value as UiState.Success<*>).data as SerieData)) } }
