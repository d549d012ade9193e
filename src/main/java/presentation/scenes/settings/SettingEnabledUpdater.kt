/*
 * Holds a view model and a setting so one Boolean call reaches the view model's setCardViewModule with all
 * three.
 */
package presentation.scenes.settings

import domain.model.SettingData

class SettingEnabledUpdater(
    private val viewModel: SettingsViewModel,
    private val settingData: SettingData
) {
    suspend operator fun invoke(enabled: Boolean) =
        viewModel.setCardViewModule(settingData, enabled)
}
