/*
 * Restricts a UiState.Data flow to states whose data class matches type exactly. Each collect call
 * gets a fresh ValueFilterCollector, so collections share nothing.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class ValueFilterFlow<T : Any>(
    private val flow: Flow<UiState.Data<T>>,
    private val type: KClass<T>
) : Flow<UiState.Data<T>> {
    override suspend fun collect(collector: FlowCollector<UiState.Data<T>>) {
        flow.collect(ValueFilterCollector(collector, type))
    }
}
