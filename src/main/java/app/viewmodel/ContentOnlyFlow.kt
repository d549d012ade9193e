/*
 * Filters a flow so that only UiState.Content values whose isRefresh is false reach the collector;
 * loading states, error states, refresh content and any non-state value are dropped without
 * signal.
 */
package app.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

/** Passes on only content states that are not marked as refresh. */
class ContentOnlyFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ContentOnlyCollector(collector))
    }

    private class ContentOnlyCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is UiState.Content<*> && !value.isRefresh) {
                downstream.emit(value)
            }
        }
    }
}
