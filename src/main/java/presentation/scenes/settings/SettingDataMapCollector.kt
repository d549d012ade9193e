/*
 * Hands each UiState's data on as SettingData; the cast throws if the data is null or of another
 * type.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataMapCollector(
    private val collector: FlowCollector<SettingData>
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        collector.emit((value as UiState.Content<*>).data as SettingData)
    }
}
