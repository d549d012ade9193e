/*
 * Passes each Japan sell-currency input, paired with one fixed setting, through the view model and
 * emits the results downstream.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/** 設定データごとに国内売却通貨の変更を収集 */
internal class JapanSellCurrencyCollector(private val settingDataUseCase: SettingsView,
                                          private val viewModel: SettingsViewModel) {
    suspend fun collectWith(collector: FlowCollector<Any?>, value: Any?) {
        // Throws unless value is a non-null SettingData, before any change is collected.
        val setting = value as SettingData
        collector.emitAll(settingDataUseCase.japanSellCurrencyChanges().mapLatest { input ->
            viewModel.setJapanSellCurrencyFlow(setting, input)
        })
    }
}
