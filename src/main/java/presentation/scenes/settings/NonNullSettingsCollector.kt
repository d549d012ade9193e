/*
 * Emits the SettingData payload of each upstream state.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class NonNullSettingsCollector(
    private val downstream: FlowCollector<SettingData>
) : FlowCollector<UiState<*>> {

    override suspend fun emit(value: UiState<*>) {
        // A non-Success state or data of another type throws ClassCastException. Null data also
        // fails the cast to non-null SettingData.
        downstream.emit((value as UiState.Success<*>).data as SettingData)
    }
}
