/*
 * Adapts a source flow so that each collection is filtered by ClassFilteringCollector, emitting
 * only Success states whose data has the stored type's exact class.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class ClassFilteringFlow(private val source: Flow<Any?>, private val type: KClass<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ClassFilteringCollector(collector, type)) } }
