/*
 * Passes on only those UiState values whose data is non-null and whose runtime class matches the
 * configured class.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class FilteredSettingCollector(
    private val collector: FlowCollector<UiState<SettingData>>,
    private val kclass: KClass<*>,
) : FlowCollector<UiState<SettingData>> {
    override suspend fun emit(value: UiState<SettingData>) {
        val data = (value as? UiState.Content<*>)?.data
        // The check compares qualified names exactly, so an instance of a subclass does not pass,
        // and two classes without a qualified name (local or anonymous) count as equal.
        if (data != null && kclass.qualifiedName == data::class.qualifiedName) {
            collector.emit(value)
        }
    }
}
