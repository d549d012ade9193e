/*
 * Narrows an untyped flow to content states by casting each value as it is emitted. Any value that
 * is not a UiState.Content, including null, throws during collection and ends the flow.
 */
package app.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

/** Casts every upstream value to a content state. */
class ContentCastFlow(private val upstream: Flow<Any?>) : Flow<UiState.Content<*>> {
    override suspend fun collect(collector: FlowCollector<UiState.Content<*>>) {
        upstream.collect(ContentCastCollector(collector))
    }
    private class ContentCastCollector(private val downstream: FlowCollector<UiState.Content<*>>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            downstream.emit(value as UiState.Content<*>)
        }
    }
}
