/*
 * Filters a UiState flow on demand: each collect wraps the downstream collector in
 * FilteredSettingCollector with the stored class, so only states whose data matches that class get
 * through.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass
import ui.state.UiState

class FilteredSettingFlow(
    private val flow: Flow<UiState<SettingData>>,
    private val kclass: KClass<*>,
) : Flow<UiState<SettingData>> {
    override suspend fun collect(collector: FlowCollector<UiState<SettingData>>) {
        flow.collect(FilteredSettingCollector(collector, kclass))
    }
}
