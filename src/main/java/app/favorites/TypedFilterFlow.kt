/*
 * Narrows a UiState.Data flow to states whose data has exactly the class given by type. Each
 * collect call builds a fresh TypedFilterCollector, so collections share no state.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class TypedFilterFlow<T : Any>(
    private val flow: Flow<UiState.Data<T>>,
    private val type: KClass<T>
) : Flow<UiState.Data<T>> {
    override suspend fun collect(collector: FlowCollector<UiState.Data<T>>) {
        flow.collect(TypedFilterCollector(collector, type))
    }
}
