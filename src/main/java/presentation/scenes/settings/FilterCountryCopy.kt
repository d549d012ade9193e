/*
 * Builds a setting with a new selected country.
 */
package presentation.scenes.settings

import domain.model.SettingData
import domain.model.enumclass.FilterCountryEnum
import kotlinx.coroutines.flow.flowOf

/** フィルタリング国のセットのために Setting データを複製 */
internal class FilterCountryCopy(private val setting: SettingData, private val filterCountry: FilterCountryEnum) {
    /**
     * Each collection emits one copy with only selectCountryEnum replaced, then completes.
     */
    suspend fun createAndRun() = flowOf(setting.copy(selectCountryEnum = filterCountry))
}
