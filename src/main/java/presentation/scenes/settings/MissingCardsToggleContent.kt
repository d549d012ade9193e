/*
 * Puts a switch at the end of a row, where it mirrors and edits the missing-cards visibility
 * setting. The caller supplies the RowScope and owns the flag. Content copies the stored value
 * into the flag, the switch shows the flag, and a toggle updates the flag and then the
 * missing-cards state holder.
 */
package presentation.scenes.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import domain.model.SettingData

class MissingCardsToggleContent(
    private val scope: RowScope,
    private val setting: SettingData,
    private val state: SettingsState,
    private val flag: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        Spacer(modifier = with(scope) { Modifier.weight(1f) })
        // Runs when the stored setting value changes, passing it to the flag the switch reads.
        LaunchedEffect(setting.isVisibilityMissingCards) {
            setShowMissingCards(flag, setting.isVisibilityMissingCards)
        }
        Switch(
            checked = showMissingCards(flag),
            onCheckedChange = { onMissingCardsToggled(state, flag, it) },
            colors = SwitchDefaults.colors(uncheckedThumbColor = Color.Gray)
        )
    }

    /**
     * The flag is written before the state holder, so the switch reflects the new position right
     * away. A later change to isVisibilityMissingCards restarts the effect and overwrites it.
     */
    private fun onMissingCardsToggled(state: SettingsState, flag: MutableState<Boolean>, checked: Boolean) {
        setShowMissingCards(flag, checked)
        state.missingCardsState().update(checked)
    }

    private fun setShowMissingCards(flag: MutableState<Boolean>, value: Boolean) {
        flag.value = value
    }

    private fun showMissingCards(flag: MutableState<Boolean>) = flag.value
}
