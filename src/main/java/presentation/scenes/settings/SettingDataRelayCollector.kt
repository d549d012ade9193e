/*
 * Relays each UiState's data as SettingData to the wrapped collector; null or mismatched data
 * makes the cast throw.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataRelayCollector(
    private val collector: FlowCollector<SettingData>
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) {
        collector.emit((value as UiState.Content<*>).data as SettingData)
    }
}
