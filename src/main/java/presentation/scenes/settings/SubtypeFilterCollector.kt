/*
 * Forwards each UiState.Content unchanged, but only when its data's class has the same qualified
 * name as targetType.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState
import kotlin.reflect.KClass

class SubtypeFilterCollector(
    private val collector: FlowCollector<Any?>,
    private val targetType: KClass<out Any>
) : FlowCollector<Any?> {
    /**
     * A value that is not Content is dropped, as is null data. Data whose class
     * merely extends targetType is dropped, because only an exact name matches.
     */
    override suspend fun emit(value: Any?) {
        // Passes the state on only when its data is of the target type
        ((value as? UiState.Content<*>)?.data?.let { data ->
            if (targetType.qualifiedName == data::class.qualifiedName) collector.emit(value)
        })
    }
}
