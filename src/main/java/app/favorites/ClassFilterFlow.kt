/*
 * Keeps only the states of a UiState.Data flow whose data class matches type exactly. Each collect
 * call creates its own ClassFilterCollector, so no state is shared.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class ClassFilterFlow<T : Any>(
    private val flow: Flow<UiState.Data<T>>,
    private val type: KClass<T>
) : Flow<UiState.Data<T>> {
    override suspend fun collect(collector: FlowCollector<UiState.Data<T>>) {
        flow.collect(ClassFilterCollector(collector, type))
    }
}
