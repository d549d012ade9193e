/*
 * Unwraps each upstream state into the SettingData it carries.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class NonNullSettingsBCollector(
    private val downstream: FlowCollector<SettingData>
) : FlowCollector<UiState<*>> {

    override suspend fun emit(value: UiState<*>) {
        // This throws when the state is not Success or its data is null or not a SettingData.
        downstream.emit((value as UiState.Success<*>).data as SettingData)
    }
}
