/*
 * Binds a view model and a setting so a Boolean call forwards all three to the view model's setPriceInList.
 */
package presentation.scenes.settings

import domain.model.SettingData

class ClassCheckedSettingUpdater(
    private val viewModel: SettingsViewModel,
    private val settingData: SettingData
) {
    suspend operator fun invoke(enabled: Boolean) =
        viewModel.setPriceInList(settingData, enabled)
}
