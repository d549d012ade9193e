/*
 * Wraps a source flow so that each collection feeds its values through a TypeFilterCollector built
 * from the downstream collector and the stored type.
 */
package app.collection.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class ConvertingFlow(private val source: Flow<Any?>, private val type: KClass<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(TypeFilterCollector(collector, type)) } }
