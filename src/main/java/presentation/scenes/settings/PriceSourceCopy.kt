/*
 * Builds a setting with a new price source.
 */
package presentation.scenes.settings

import domain.model.SettingData
import domain.model.enumclass.PriceSourceEnum
import kotlinx.coroutines.flow.flowOf

/** 取得先のセットのために Setting データを複製 */
internal class PriceSourceCopy(private val setting: SettingData, private val priceSource: PriceSourceEnum) {
    /**
     * Each collection emits one copy with only priceSourceEnum replaced, then completes.
     */
    suspend fun createAndRun() = flowOf(setting.copy(priceSourceEnum = priceSource))
}
