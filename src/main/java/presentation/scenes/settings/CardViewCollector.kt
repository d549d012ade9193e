/*
 * Passes each card-view input, paired with one fixed setting, through the view model and emits the
 * results downstream.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/** 設定データごとにカード詳細表示の変更を収集 */
internal class CardViewCollector(private val settingDataUseCase: SettingsView,
                                 private val viewModel: SettingsViewModel) {
    suspend fun collectWith(collector: FlowCollector<Any?>, value: Any?) {
        val setting = value as SettingData
        // mapLatest cancels an unfinished view model call when a newer input arrives.
        collector.emitAll(settingDataUseCase.cardViewModuleChanges().mapLatest { input ->
            viewModel.setCardViewModule(setting, input)
        })
    }
}
