/*
 * Each collection of this cold flow collects upstream through a new SubtypeFilterCollector. T only
 * types targetType, so downstream sees states whose data is exactly T.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class SubtypeFilterFlow<T : Any>(
    private val upstream: Flow<Any?>,
    private val targetType: KClass<T>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SubtypeFilterCollector(collector, targetType))
    }
}
