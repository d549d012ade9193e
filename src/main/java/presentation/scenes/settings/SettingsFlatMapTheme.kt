/*
 * Maps each value of the data source's themeFlow through StringSettingLambdaAlt, built on the view
 * model and the given data, and forwards the results.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

class SettingsFlatMapTheme(
    private val settingsDataSource: SettingsDataSource,
    private val settingsViewModel: SettingsViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<SettingData>,
        data: SettingData,
    ) {
        val flow = settingsDataSource.themeFlow()
        // A new theme value cancels the inner flow of the earlier value, so only the latest
        // value's results reach the collector.
        val flow2 = flow.flatMapLatest { StringSettingLambdaAlt(settingsViewModel, data).invokeTyped(it) }
        // Suspends while the theme flow keeps running.
        collector.emitAll(flow2)
    }
}
