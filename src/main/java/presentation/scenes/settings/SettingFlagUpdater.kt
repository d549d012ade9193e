/*
 * Emits, as a one-element flow, a copy of the given settings with useDarkTheme set to the supplied
 * flag.
 */
package presentation.scenes.settings

import domain.model.SettingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SettingFlagUpdater(
    private val settingData: SettingData,
    private val value: Boolean,
) {
    fun createAndInvoke(): Flow<SettingData> {
        return flowOf(settingData.copy(useDarkTheme = value))
    }
}
