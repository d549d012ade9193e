/*
 * Adapts a collector of plain SettingData so it accepts UiState values, unwrapping each state's
 * data before passing it on.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataCollector(
    private val collector: FlowCollector<SettingData>,
) : FlowCollector<UiState<SettingData>> {
    override suspend fun emit(value: UiState<SettingData>) {
        // The cast rejects null, so every state that reaches here must carry non-null data.
        val converted: SettingData = (value as UiState.Content<*>).data as SettingData
        collector.emit(converted)
    }
}
