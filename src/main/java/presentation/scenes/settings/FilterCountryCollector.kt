/*
 * Passes each filter-country input, paired with one fixed setting, through the view model and
 * emits the results downstream.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/** 設定データごとにフィルター対象国の変更を収集 */
internal class FilterCountryCollector(private val settingDataUseCase: SettingsView,
                                      private val viewModel: SettingsViewModel) {
    suspend fun collectWith(collector: FlowCollector<Any?>, value: Any?) {
        val setting = value as SettingData
        // emitAll suspends until the change flow completes, so collectWith returns only then.
        collector.emitAll(settingDataUseCase.selectCountryChanges().mapLatest { input ->
            viewModel.setSelectCountryFlow(setting, input)
        })
    }
}
