/*
 * Maps each value of the data source's timeoutFlow to settings through TimeoutSettingLambda, built
 * on the view model and the given data, and forwards the results.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

class SettingsFlatMapTimeout(
    private val settingsDataSource: SettingsDataSource,
    private val settingsViewModel: SettingsViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<SettingData>,
        data: SettingData,
    ) {
        val flow = settingsDataSource.timeoutFlow()
        // A new timeout value cancels the inner flow still running for the previous one, so stale
        // results are dropped.
        val flow2 = flow.flatMapLatest { TimeoutSettingLambda(settingsViewModel, data).invokeWithKey(it) }
        // Suspends for as long as the timeout flow keeps running.
        collector.emitAll(flow2)
    }
}
