/*
 * Maps each value of the data source's currencyFlow through CurrencySettingLambda and sends every
 * resulting SettingData to the caller's collector.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

class SettingsFlatMapCurrency(
    private val settingsDataSource: SettingsDataSource,
    private val settingsViewModel: SettingsViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<SettingData>,
        data: SettingData,
    ) {
        val flow = settingsDataSource.currencyFlow()
        // With flatMapLatest, a newer currency value cancels the inner flow of the earlier one, so
        // only the newest value's results arrive.
        val flow2 = flow.flatMapLatest { CurrencySettingLambda(settingsViewModel, data).invokeTyped(it) }
        // Suspends until the currency flow completes.
        collector.emitAll(flow2)
    }
}
