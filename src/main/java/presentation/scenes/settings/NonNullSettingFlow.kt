/*
 * Each collection collects upstream through a NonNullSettingCollector, so downstream receives bare
 * SettingData values instead of states.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullSettingFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(NonNullSettingCollector(collector))
    }
}
