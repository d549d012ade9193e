/*
 * Presents a flow of UiState<SettingData> as a flow of SettingData: each collect runs the source
 * and unwraps every state through SettingDataCollector.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.state.UiState

class SettingDataFlow(
    private val flow: Flow<UiState<SettingData>>,
) : Flow<SettingData> {
    override suspend fun collect(collector: FlowCollector<SettingData>) {
        flow.collect(SettingDataCollector(collector))
    }
}
