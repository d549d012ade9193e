/*
 * Flow wrapper that sends each source value through FilteredCollector, so every visible serie adds
 * the entity's card total to the shared counter.
 */
package app.collection

import app.cards.model.SerieEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val flow:Flow<Any?>,
    private val count:Ref.IntRef,
    private val entity:SerieEntity) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(FilteredCollector(collector,count,entity))
}
