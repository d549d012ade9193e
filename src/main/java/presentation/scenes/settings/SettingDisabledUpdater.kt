/*
 * Keeps a view model and a setting so a single Boolean call forwards all three to
 * the view model's setCompleteSetIndicator.
 */
package presentation.scenes.settings

import domain.model.SettingData

class SettingDisabledUpdater(
    private val viewModel: SettingsViewModel,
    private val settingData: SettingData
) {
    suspend operator fun invoke(enabled: Boolean) =
        viewModel.setCompleteSetIndicator(settingData, enabled)
}
