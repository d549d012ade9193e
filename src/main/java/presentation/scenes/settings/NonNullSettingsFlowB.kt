/*
 * Flow that turns UiState into SettingData, collecting upstream through a
 * NonNullSettingsBCollector made fresh on each collect.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class NonNullSettingsFlowB(
    private val upstream: Flow<UiState<*>>
) : Flow<SettingData> {

    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(NonNullSettingsBCollector(collector))
    }
}
