/*
 * Shows a tappable column with a Japan image and the upper-cased Japan country label, and a tap
 * sets the SettingsState country filter state to FilterCountryEnum.JAPAN. It mirrors
 * GlobalCountryItem, which writes GLOBAL to the same state, so only the most recent tap decides
 * the filter. The click lambda is remembered per SettingsState instance and is rebuilt only when a
 * different state object is passed.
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
import app.res.countryJapan
import app.res.getJapanDrawable as japan
import domain.model.enumclass.FilterCountryEnum
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

class JapanCountryItem(
    private val state: SettingsState
) {
    @Composable
    fun Content() {
        val onClick = remember(state) { { selectJapanCountry(state) } }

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
                painter = painterResource(AppIcons.japan()),
                contentDescription = "Japan",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(AppStrings.countryJapan).uppercase(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    private companion object {
        private fun selectJapanCountry(state: SettingsState) {
            // Writes JAPAN on every tap, even when it is already selected.
            state.countryFilterState().setValue(FilterCountryEnum.JAPAN)
        }
    }
}
