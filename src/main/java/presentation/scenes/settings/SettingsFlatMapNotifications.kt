/*
 * Maps each value of the data source's notificationsFlow through SaveSettingsLambda and sends
 * every resulting SettingData to the caller's collector.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

class SettingsFlatMapNotifications(
    private val settingsDataSource: SettingsDataSource,
    private val settingsViewModel: SettingsViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<SettingData>,
        data: SettingData,
    ) {
        val flow = settingsDataSource.notificationsFlow()
        // When a new notifications value arrives, flatMapLatest cancels the inner flow still
        // running for the previous value.
        val flow2 = flow.flatMapLatest { SaveSettingsLambda(settingsViewModel, data).invokeWith(it) }
        // Suspends until the notifications flow completes.
        collector.emitAll(flow2)
    }
}
