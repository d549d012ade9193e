/*
 * Maps each value of the data source's languageFlow through StringSettingLambda and sends every
 * resulting SettingData to the caller's collector.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

class SettingsFlatMapLanguage(
    private val settingsDataSource: SettingsDataSource,
    private val settingsViewModel: SettingsViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<SettingData>,
        data: SettingData,
    ) {
        val flow = settingsDataSource.languageFlow()
        // flatMapLatest cancels the inner flow of the previous language value as soon as a new
        // value arrives.
        val flow2 = flow.flatMapLatest { StringSettingLambda(settingsViewModel, data).invokeTyped(it) }
        // Suspends until the language flow completes.
        collector.emitAll(flow2)
    }
}
