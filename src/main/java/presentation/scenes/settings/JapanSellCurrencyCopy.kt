/*
 * Builds a setting with a new Japan sell currency.
 */
package presentation.scenes.settings

import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.flowOf

/** 国内売却通貨のセットのために Setting データを複製 */
internal class JapanSellCurrencyCopy(private val setting: SettingData, private val currency: CurrencyEnum) {
    /**
     * Each collection emits one copy with only japanSellCurrencyEnum replaced, then completes.
     */
    suspend fun createAndRun() = flowOf(setting.copy(japanSellCurrencyEnum = currency))
}
