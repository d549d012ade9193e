/*
 * Runs each value of the data source's latestFlow through a ClassCheckedSettingUpdater and
 * forwards every resulting SettingData to the caller's collector.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

class SettingsFlatMapLatest(
    private val settingsDataSource: SettingsDataSource,
    private val settingsViewModel: SettingsViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<SettingData>,
        data: SettingData,
    ) {
        val flow = settingsDataSource.latestFlow()
        // flatMapLatest cancels the inner flow of the previous value when a new one arrives, so
        // results only ever come from the newest value.
        val flow2 = flow.flatMapLatest { ClassCheckedSettingUpdater(settingsViewModel, data).invokeBoolean(it) }
        // Suspends until the source flow completes.
        collector.emitAll(flow2)
    }
}
