/*
 * A suspend function of Unit that ignores its argument and returns viewModel.resetSetting for the
 * SettingData fixed at construction.
 */
package presentation.scenes.settings

import domain.model.SettingData

class ResetSettingsLambda(
    private val viewModel: SettingsViewModel,
    private val data: SettingData
) : suspend (Unit) -> Any? {
    override suspend fun invoke(unit: Unit): Any? {
        return viewModel.resetSetting(data)
    }
}
