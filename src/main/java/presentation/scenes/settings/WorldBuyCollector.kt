/*
 * Passes each world buy-currency input, paired with one fixed setting, through the view model and
 * emits the results downstream.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/** 設定データごとに世界買い取り設定の変更を収集 */
internal class WorldBuyCollector(private val settingDataUseCase: SettingsView,
                                 private val viewModel: SettingsViewModel) {
    suspend fun collectWith(collector: FlowCollector<Any?>, value: Any?) {
        // The setting is captured once, so every input is paired with this same setting rather
        // than with earlier results.
        val setting = value as SettingData
        collector.emitAll(settingDataUseCase.worldBuyCurrencyChanges().mapLatest { input ->
            viewModel.setWorldBuyCurrencyFlow(setting, input)
        })
    }
}
