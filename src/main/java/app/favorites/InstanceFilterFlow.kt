/*
 * Filters a UiState.Data flow down to states whose data's class is exactly type. A new
 * InstanceFilterCollector is built per collect, so collections stay independent.
 */
package app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class InstanceFilterFlow<T : Any>(
    private val flow: Flow<UiState.Data<T>>,
    private val type: KClass<T>
) : Flow<UiState.Data<T>> {
    override suspend fun collect(collector: FlowCollector<UiState.Data<T>>) {
        flow.collect(InstanceFilterCollector(collector, type))
    }
}
