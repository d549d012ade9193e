/*
 * Wraps an upstream flow so that each collect runs it through a new TypeFilterCollector, yielding
 * only Success values whose data matches klass.
 */
package app.favorites

internal class TypeFilterFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    private val klass: kotlin.reflect.KClass<*>,
) : kotlinx.coroutines.flow.Flow<Any?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        upstream.collect(
            TypeFilterCollector(
                collector,
                klass,
            ),
        )
    }
}
