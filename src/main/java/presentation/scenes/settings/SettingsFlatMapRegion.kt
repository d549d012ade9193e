/*
 * Maps each value of the data source's regionFlow through RegionSettingLambda, built on the view
 * model and the given data, and forwards the results.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

class SettingsFlatMapRegion(
    private val settingsDataSource: SettingsDataSource,
    private val settingsViewModel: SettingsViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<SettingData>,
        data: SettingData,
    ) {
        val flow = settingsDataSource.regionFlow()
        // A new region value cancels the inner flow of the previous value, so results from an
        // older value are not delivered.
        val flow2 = flow.flatMapLatest { RegionSettingLambda(settingsViewModel, data).invokeWithKey(it) }
        // Suspends while the region flow keeps emitting.
        collector.emitAll(flow2)
    }
}
