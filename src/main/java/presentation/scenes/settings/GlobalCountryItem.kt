/*
 * Shows a tappable column with a globe image and the upper-cased global country label, and a tap
 * sets the SettingsState country filter state to FilterCountryEnum.GLOBAL. JapanCountryItem has
 * the same layout and writes JAPAN to the same state, so each tap replaces whichever country was
 * chosen before. The click lambda is remembered per SettingsState instance.
 */
package presentation.scenes.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import app.res.countryGlobal
import app.res.getEarthDrawable as globe
import domain.model.enumclass.FilterCountryEnum
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

class GlobalCountryItem(
    private val state: SettingsState
) {
    @Composable
    fun Content() {
        val onClick = remember(state) { { selectGlobalCountry(state) } }

        Column(
            modifier = Modifier
                .clickable(
                    onClick = onClick
                )
                .padding(15.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(AppIcons.globe()),
                contentDescription = "Global",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(AppStrings.countryGlobal).uppercase(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    private companion object {
        private fun selectGlobalCountry(state: SettingsState) {
            // Writes GLOBAL on every tap, even when it is already the selected filter.
            state.countryFilterState().setValue(FilterCountryEnum.GLOBAL)
        }
    }
}
