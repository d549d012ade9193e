/*
 * A suspend function of Unit that ignores its argument and returns viewModel.saveSetting for the
 * SettingData fixed at construction.
 */
package presentation.scenes.settings

import domain.model.SettingData

class SaveSettingsLambda(
    private val viewModel: SettingsViewModel,
    private val data: SettingData
) : suspend (Unit) -> Any? {
    override suspend fun invoke(unit: Unit): Any? {
        return viewModel.saveSetting(data)
    }
}
