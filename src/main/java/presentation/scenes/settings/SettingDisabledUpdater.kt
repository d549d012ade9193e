/*
 * Keeps a view model and a setting so a single Boolean call forwards all three to
 * forwardSetCompleteSetIndicator.
 */
package presentation.scenes.settings

import domain.model.SettingData

class SettingDisabledUpdater(
    private val viewModel: SettingsViewModel,
    private val settingData: SettingData
) {
    suspend operator fun invoke(enabled: Boolean) =
        forwardSetCompleteSetIndicator(viewModel, settingData, enabled)
}
