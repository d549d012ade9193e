/*
 * Turns a UiState flow into a SettingData flow: every collect starts a fresh upstream collection
 * whose values go through SettingDataCollector.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataFlowMapper(
    private val upstream: Flow<UiState<SettingData>>
) : Flow<SettingData> {
    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(SettingDataCollector(collector))
    }
}
