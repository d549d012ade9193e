/*
 * Each collection of this cold flow collects upstream through a new ClassFilterCollector, so
 * downstream sees only states whose data is exactly targetType.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class ClassFilterFlow(
    private val upstream: Flow<Any?>,
    private val targetType: KClass<out Any>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ClassFilterCollector(collector, targetType))
    }
}
