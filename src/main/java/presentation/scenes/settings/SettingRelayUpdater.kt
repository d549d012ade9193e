/*
 * Holds a view model and a setting so one Boolean call reaches the view model's setMissingCardsVisible with
 * both.
 */
package presentation.scenes.settings

import domain.model.SettingData

class SettingRelayUpdater(
    private val viewModel: SettingsViewModel,
    private val settingData: SettingData
) {
    suspend operator fun invoke(enabled: Boolean) =
        viewModel.setMissingCardsVisible(settingData, enabled)
}
