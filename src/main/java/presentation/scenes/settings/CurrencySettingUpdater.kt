/*
 * Emits, as a one-element flow, a copy of the given settings whose currencyCode is replaced by the
 * supplied CurrencyEnum value.
 */
package presentation.scenes.settings

import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CurrencySettingUpdater(
    private val settingData: SettingData,
    private val currencyEnum: CurrencyEnum,
) {
    fun createAndInvoke(): Flow<SettingData> {
        return flowOf(settingData.copy(currencyCode = currencyEnum))
    }
}
