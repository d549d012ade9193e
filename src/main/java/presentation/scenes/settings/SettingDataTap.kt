/*
 * Presents a UiState flow as SettingData, starting a fresh upstream collection through
 * SettingDataTapCollector for each collector.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataTap(
    private val upstream: Flow<UiState<*>>
) : Flow<SettingData> {
    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(SettingDataTapCollector(collector))
    }
}
