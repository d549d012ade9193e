/*
 * Binds a view model and a setting so callers invoke it like a function with just the Boolean,
 * which goes to the view model's setAdminMode.
 */
package presentation.scenes.settings

import domain.model.SettingData

class SettingEnabledSaver(
    private val viewModel: SettingsViewModel,
    private val settingData: SettingData
) {
    suspend operator fun invoke(enabled: Boolean) =
        viewModel.setAdminMode(settingData, enabled)
}
