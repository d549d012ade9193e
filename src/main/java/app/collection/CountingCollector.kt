package app.collection

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CountingCollector(
    private val collector: FlowCollector<Any?>,
    private val count:Ref.IntRef) : FlowCollector<Any?> {
    /**
     * A non-list value throws ClassCastException; the list's contents are never read.
     */
    override suspend fun emit(value: Any?) {
        // Each incoming list is replaced by the current count.
        value as List<*>
        collector.emit(count.element)
    }

}
