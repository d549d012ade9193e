/*
 * Each collection collects upstream through a ValidatedSettingCollector, so downstream receives
 * bare SettingData values instead of states.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValidatedSettingFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ValidatedSettingCollector(collector))
    }
}
