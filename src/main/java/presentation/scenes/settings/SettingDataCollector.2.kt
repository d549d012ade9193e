/*
 * Passes each UiState's data to the wrapped collector as SettingData; null or any other data type
 * makes the cast throw.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataCollector(
    private val collector: FlowCollector<SettingData>
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        collector.emit(value.data as SettingData)
    }
}
