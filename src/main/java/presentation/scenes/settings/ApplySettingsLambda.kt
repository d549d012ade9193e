/*
 * A suspend function of Unit that ignores its argument and returns viewModel.applySetting for the
 * SettingData fixed at construction.
 */
package presentation.scenes.settings

import domain.model.SettingData

class ApplySettingsLambda(
    private val viewModel: SettingsViewModel,
    private val data: SettingData
) : suspend (Unit) -> Any? {
    override suspend fun invoke(unit: Unit): Any? {
        return viewModel.applySetting(data)
    }
}
