/*
 * Puts a switch at the end of a row, where it shows and changes the price-in-list setting. The
 * caller supplies the RowScope and the flag. Content seeds the flag from SettingData during
 * composition, the switch reads it, and each toggle sets the flag and then calls
 * priceInListState().update.
 */
package presentation.scenes.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import domain.model.SettingData

class PriceInListToggleContent(
    private val scope: RowScope,
    private val setting: SettingData,
    private val state: SettingsState,
    private val flag: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        Spacer(modifier = with(scope) { Modifier.weight(1f) })
        // Runs when the stored setting value changes, passing it to the flag before the
        // switch reads it.
        remember(setting.isPriceInList) { setShowPriceInList(flag, setting.isPriceInList) }
        Switch(
            checked = showPriceInList(flag),
            onCheckedChange = { onPriceInListToggled(state, flag, it) },
            colors = SwitchDefaults.colors(uncheckedThumbColor = Color.Gray)
        )
    }

    /**
     * Example: isPriceInList is false and the user switches on, so the flag becomes true
     * immediately. Until isPriceInList itself changes, the remember above leaves that true in
     * place.
     */
    private fun onPriceInListToggled(state: SettingsState, flag: MutableState<Boolean>, checked: Boolean) {
        setShowPriceInList(flag, checked)
        state.priceInListState().update(checked)
    }

    private fun setShowPriceInList(flag: MutableState<Boolean>, value: Boolean) {
        flag.value = value
    }

    private fun showPriceInList(flag: MutableState<Boolean>) = flag.value
}
