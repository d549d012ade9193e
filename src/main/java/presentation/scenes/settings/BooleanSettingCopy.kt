package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.flowOf

/** 変更されたブーリアン設定の複製 */
internal class BooleanSettingCopy(private val setting: SettingData, private val enabled: Boolean) {
    /** 複製して実行 */
    suspend fun createAndRun() = flowOf(setting.copy(enabled = enabled))
}
