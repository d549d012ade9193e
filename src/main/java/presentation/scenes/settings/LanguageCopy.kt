/*
 * Builds a setting with a new world language.
 */
package presentation.scenes.settings

import domain.model.SettingData
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.flowOf

/** 言語設定のセットのために Setting データを複製 */
internal class LanguageCopy(private val setting: SettingData, private val language: LanguageEnum) {
    /**
     * Each collection emits one copy with only worldLanguageEnum replaced, then completes.
     */
    suspend fun createAndRun() = flowOf(setting.copy(worldLanguageEnum = language))
}
