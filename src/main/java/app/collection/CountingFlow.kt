/*
 * Flow wrapper that replaces each list from the source flow with the counter's value at the moment
 * of emission.
 */
package app.collection

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountingFlow(
    private val flow:Flow<Any?>,
    private val count:Ref.IntRef) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(CountingCollector(collector,count))

}
