/*
 * Filters a stream of UiState.Success values and forwards each one unchanged only when its data
 * type matches klass.
 */
package app.favorites

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class TypedResultCollector(
    private val collector: FlowCollector<Any?>,
    private val klass: KClass<*>,
) : FlowCollector<Any?> {

    /**
     * A value that is not UiState.Success throws ClassCastException. Null data is dropped.
     * Matching compares the classes, so a same-named class from another package does not pass.
     */
    override suspend fun emit(value: Any?) {
        // Passes on only states whose data has the same class name as klass
        return if ((value as UiState.Success<*>).data?.let { klass == it::class } == true) {
            collector.emit(value)
        } else {
            // A dropped value produces no emission, so downstream can see fewer items than
            // upstream sends.
            return Unit
        }
    }
}
