/*
 * Draws two round selectors at the end of a settings row that choose between the two values of the
 * card view module flag. Each selector is marked as selected from the SettingData snapshot, and a
 * click writes that selector's value into the SettingsState card view module state. Content must
 * run inside the Row whose RowScope was passed in, because the leading spacer takes its weight
 * from that scope.
 */
package presentation.scenes.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.SettingData
import ui.filter.CircleSelector

class CardViewModuleToggles(
    private val rowScope: RowScope,
    private val settingData: SettingData,
    private val state: SettingsState
) {
    private companion object {
        /**
         * Writes only when the snapshot shows the flag off, so if isCardViewModule is already
         * true, tapping the selected first selector writes nothing.
         */
        private fun enableIfNotCardView(settingData: SettingData, state: SettingsState) {
            if (!settingData.isCardViewModule) {
                state.cardViewModuleState().setValue(true)
            }
        }

        private fun disableIfCardView(settingData: SettingData, state: SettingsState) {
            if (settingData.isCardViewModule) {
                state.cardViewModuleState().setValue(false)
            }
        }
    }

    @Composable
    fun Content() {
        Spacer(
            modifier = with(rowScope) { Modifier.weight(1f) }
        )

        // Keyed on settingData so that each new snapshot rebuilds the lambda; without the key, the
        // guard would test a stale flag.
        val enableClick = remember(settingData, state) {
            { enableIfNotCardView(settingData, state) }
        }

        CircleSelector(
            size = 30.dp,
            borderWidth = 1.dp,
            outerPadding = 0.dp,
            innerPadding = 0.dp,
            selected = settingData.isCardViewModule,
            onClick = enableClick,
            content = SettingsScreenComposables.listViewContent
        )

        Spacer(modifier = Modifier.size(5.dp))

        val disableClick = remember(settingData, state) {
            { disableIfCardView(settingData, state) }
        }

        CircleSelector(
            size = 30.dp,
            borderWidth = 1.dp,
            outerPadding = 0.dp,
            innerPadding = 0.dp,
            selected =  !settingData.isCardViewModule,
            onClick = disableClick,
            content = SettingsScreenComposables.gridViewContent
        )
    }
}
