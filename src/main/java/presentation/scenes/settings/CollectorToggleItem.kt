/*
 * Shows a tappable column with a person icon and the upper-cased collector usage label, and a tap
 * sets the SettingsState player mode state to false. PlayerToggleItem writes true to the same
 * state, so the two items work as a pair over one flag. The click lambda is remembered per
 * SettingsState instance, so recompositions reuse it until a different state object is passed.
 */
package presentation.scenes.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.Strings as AppStrings
import app.res.collectorUsage
import androidx.compose.material.icons.filled.Person as collector
import org.jetbrains.compose.resources.stringResource

class CollectorToggleItem(
    private val state: SettingsState
) {
    @Composable
    fun Content() {
        val onClick = remember(state) { { disableCollector(state) } }

        Column(
            modifier = Modifier
                .clickable(
                    onClick = onClick
                )
                .padding(15.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.collector,
                contentDescription = "Collector",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Spacer(modifier = Modifier.size(8.dp))
            // The label is upper-cased at display time, so the string resource can keep its normal
            // case.
            Text(
                text = stringResource(AppStrings.collectorUsage).uppercase(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    private companion object {
        /**
         * Writes false on every tap, even when player mode is already off.
         */
        private fun disableCollector(state: SettingsState) {
            state.playerModeState().setValue(false)
        }
    }
}
