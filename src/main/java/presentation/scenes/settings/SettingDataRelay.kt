/*
 * Exposes a UiState flow as SettingData by collecting the upstream through a new
 * SettingDataRelayCollector on every collect.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataRelay(
    private val upstream: Flow<UiState<*>>
) : Flow<SettingData> {
    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(SettingDataRelayCollector(collector))
    }
}
