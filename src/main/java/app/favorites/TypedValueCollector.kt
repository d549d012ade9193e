/*
 * Forwards an upstream UiState.Success unchanged only when its data type matches klass, and drops
 * it otherwise.
 */
package app.favorites

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class TypedValueCollector(
    private val collector: FlowCollector<Any?>,
    private val klass: KClass<*>,
) : FlowCollector<Any?> {

    /**
     * A value that is not UiState.Success throws ClassCastException. Null data is dropped. The
     * classes are compared, so a same-named class from another package does not pass.
     */
    override suspend fun emit(value: Any?) {
        // Passes on only states whose data has the same class name as klass
        return if ((value as UiState.Success<*>).data?.let { klass == it::class } == true) {
            collector.emit(value)
        } else {
            // Nothing is emitted for a rejected value, so downstream gets fewer items than
            // upstream.
            return Unit
        }
    }
}
