/*
 * Draws the Japan entry of the country filter: a tappable column with a tinted Japan icon above an
 * uppercase label. Each tap takes the selection from settingData and adds Japan to it or removes
 * it, leaving Global and French unchanged. The new FilterCountryEnum is then sent to the view
 * model obtained from settingsState.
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
import domain.model.SettingData
import domain.model.enumclass.FilterCountryEnum
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import app.res.DrawableScope as Drawables
import app.res.Strings
import app.res.getJapanDrawable as japanIcon
import app.res.japanLabel

@Composable
internal fun JapanCountryRow(settingsState: SettingsState, settingData: SettingData) {
    // Toggles the Japan selection while keeping the other selected countries
    val onClick = remember(settingsState, settingData) {
        {
            val viewModel = settingsState.countryFilterViewModel()
            // Two taps from most states return to the start, e.g. FRENCH to FRENCH_JAPAN and back
            // to FRENCH. JAPAN is the exception: it goes to ALL and then to GLOBAL_FRENCH.
            val next = when (settingData.selectCountryEnum) {
                FilterCountryEnum.GLOBAL -> FilterCountryEnum.GLOBAL_JAPAN
                FilterCountryEnum.FRENCH -> FilterCountryEnum.FRENCH_JAPAN
                // A lone Japan cannot be removed to an empty filter, so the selection becomes ALL.
                FilterCountryEnum.JAPAN -> FilterCountryEnum.ALL

                // GLOBAL_FRENCH plus Japan is all three countries, so it becomes ALL.
                FilterCountryEnum.GLOBAL_FRENCH -> FilterCountryEnum.ALL
                FilterCountryEnum.GLOBAL_JAPAN -> FilterCountryEnum.GLOBAL
                FilterCountryEnum.FRENCH_JAPAN -> FilterCountryEnum.FRENCH
                FilterCountryEnum.ALL -> FilterCountryEnum.GLOBAL_FRENCH
            }
            // The full combination computed here is passed on, not just a toggle of Japan.
            viewModel.selectCountry(next)
        }
    }
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(15.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(resource = Drawables.japanIcon()),
            contentDescription = "Japan",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.onSurface
            )
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Unlike CountryFilterColumn's label, this one sets no maxLines, so a long translation can
        // wrap onto further lines.
        Text(
            text = stringResource(resource = Strings.japanLabel).uppercase(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
