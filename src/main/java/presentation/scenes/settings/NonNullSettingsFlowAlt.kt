/*
 * Flow from UiState to SettingData that delegates every value to a NonNullSettingsAltCollector
 * built for each collect.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class NonNullSettingsFlowAlt(
    private val upstream: Flow<UiState<*>>
) : Flow<SettingData> {

    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(NonNullSettingsAltCollector(collector))
    }
}
