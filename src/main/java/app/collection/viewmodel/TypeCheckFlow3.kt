/*
 * Wraps a state stream so collecting it passes on only states whose data is exactly the given
 * class, through TypeCheckCollector.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

internal class TypeCheckFlow3<out T : UiState<*>>(
    private val source: Flow<UiState<*>>,
    private val type: KClass<*>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(TypeCheckCollector(collector, type))
    }
}
