/*
 * Adapts a Boolean flow into SettingData: each collect routes upstream values through a
 * BooleanToSettingsCollector built around the fixed data.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanToSettingsFlow(
    private val upstream: Flow<Boolean>,
    private val data: SettingData
) : Flow<SettingData> {

    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(BooleanToSettingsCollector(collector, data))
    }
}
