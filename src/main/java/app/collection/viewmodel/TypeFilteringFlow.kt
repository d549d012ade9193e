/*
 * Adapts a source flow so that each collection is filtered by TypeFilteringCollector against the
 * stored type, keeping only Success values of that exact class.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class TypeFilteringFlow(private val source: Flow<Any?>, private val type: KClass<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(TypeFilteringCollector(collector, type)) } }
