/*
 * Converts a UiState flow to SettingData by collecting upstream through a
 * NonNullSettingsCCollector created on each collect.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class NonNullSettingsFlowC(
    private val upstream: Flow<UiState<*>>
) : Flow<SettingData> {

    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(NonNullSettingsCCollector(collector))
    }
}
