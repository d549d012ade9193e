/*
 * Wraps an upstream flow so that each collection filters its values through a TypedValueCollector
 * keyed by klass.
 */
package app.favorites

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedValueFlow(
    private val flow: Flow<Any?>,
    private val klass: KClass<*>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        return flow.collect(TypedValueCollector(collector, klass))
    }
}
