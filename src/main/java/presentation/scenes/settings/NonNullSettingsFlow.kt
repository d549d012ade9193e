/*
 * Unwraps UiState into SettingData by collecting upstream through a NonNullSettingsCollector
 * created for every collect call.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class NonNullSettingsFlow(
    private val upstream: Flow<UiState<*>>
) : Flow<SettingData> {

    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(NonNullSettingsCollector(collector))
    }
}
