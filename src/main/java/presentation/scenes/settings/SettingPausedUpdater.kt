/*
 * Captures a view model and a setting so calling it with a Boolean forwards everything to
 * the view model's setPlayerMode.
 */
package presentation.scenes.settings

import domain.model.SettingData

class SettingPausedUpdater(
    private val viewModel: SettingsViewModel,
    private val settingData: SettingData
) {
    suspend operator fun invoke(enabled: Boolean) =
        viewModel.setPlayerMode(settingData, enabled)
}
