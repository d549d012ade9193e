/*
 * Captures a view model and a setting so calling it with a Boolean forwards everything to
 * forwardSetPlayerMode.
 */
package presentation.scenes.settings

import domain.model.SettingData

class SettingPausedUpdater(
    private val viewModel: SettingsViewModel,
    private val settingData: SettingData
) {
    suspend operator fun invoke(enabled: Boolean) =
        forwardSetPlayerMode(viewModel, settingData, enabled)
}
