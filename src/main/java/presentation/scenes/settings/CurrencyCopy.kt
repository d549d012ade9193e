/*
 * Builds a setting with a new world buy currency.
 */
package presentation.scenes.settings

import domain.model.SettingData
import domain.model.enumclass.CurrencyEnum
import kotlinx.coroutines.flow.flowOf

/** 世界の買い取り通貨のセットのために Setting データを複製 */
internal class CurrencyCopy(private val setting: SettingData, private val currency: CurrencyEnum) {
    /**
     * Each collection emits one copy with only worldBuyCurrencyEnum replaced, then completes.
     */
    suspend fun createAndRun() = flowOf(setting.copy(worldBuyCurrencyEnum = currency))
}
