/*
 * Maps a UiState flow to SettingData per collect by running the upstream through a new
 * SettingDataMapCollector each time.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataMapper(
    private val upstream: Flow<UiState<*>>
) : Flow<SettingData> {
    override suspend fun collect(collector: FlowCollector<SettingData>) {
        upstream.collect(SettingDataMapCollector(collector))
    }
}
