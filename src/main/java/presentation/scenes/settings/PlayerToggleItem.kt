/*
 * Shows a tappable column with a playing cards image and the upper-cased player title, and a tap
 * sets the SettingsState player mode state to true. CollectorToggleItem is its counterpart and
 * writes false to the same state. The click lambda is remembered per SettingsState instance, so
 * recompositions keep the same lambda until a different state object arrives.
 */
package presentation.scenes.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableScope as AppIcons
import app.res.Strings as AppStrings
import app.res.getPlayingCardsDrawable as player
import app.res.playerTitle
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

class PlayerToggleItem(
    private val state: SettingsState
) {
    @Composable
    fun Content() {
        val onClick = remember(state) { { enableCollector(state) } }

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
            Image(
                painter = painterResource(AppIcons.player()),
                contentDescription = "Player",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(AppStrings.playerTitle).uppercase(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    private companion object {
        /**
         * Sets player mode state to true on every tap, even when it is already true; this is the
         * only write this item makes.
         */
        private fun enableCollector(state: SettingsState) {
            state.playerModeState().setValue(true)
        }
    }
}
