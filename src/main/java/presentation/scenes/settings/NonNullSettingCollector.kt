/*
 * Unwraps each UiState.Content and passes downstream only its data as SettingData, not the state
 * itself.
 */
package presentation.scenes.settings

import kotlinx.coroutines.flow.FlowCollector
import domain.model.SettingData
import ui.state.UiState

class NonNullSettingCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any?> {
    /**
     * Throws if value is not Content, or if its data is null or not SettingData.
     */
    override suspend fun emit(value: Any?) {
        collector.emit((value as UiState.Content<*>).data as SettingData)
    }
}
