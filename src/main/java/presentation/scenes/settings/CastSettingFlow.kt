/*
 * Each collection collects upstream through a CastSettingCollector, so downstream receives bare
 * SettingData values instead of states.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CastSettingFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(CastSettingCollector(collector))
    }
}
