/*
 * Emits, as a one-element flow, a copy of the given settings whose languageCode is set to the
 * supplied CurrencyEnum value.
 */
package presentation.scenes.settings

import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LanguageSettingUpdater(
    private val settingData: SettingData,
    private val currencyEnum: CurrencyEnum,
) {
    fun createAndInvoke(): Flow<SettingData> {
        return flowOf(settingData.copy(languageCode = currencyEnum))
    }
}
