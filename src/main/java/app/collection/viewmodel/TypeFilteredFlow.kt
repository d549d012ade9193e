/*
 * Wraps a state stream so collecting it yields only states whose data is exactly the given class,
 * via TypeFilteredCollector.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

internal class TypeFilteredFlow<out T : UiState<*>>(
    private val source: Flow<UiState<*>>,
    private val type: KClass<*>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(TypeFilteredCollector(collector, type))
    }
}
