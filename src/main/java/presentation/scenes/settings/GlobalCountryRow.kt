/*
 * Draws the Global entry of the country filter: a tappable column with the tinted earth icon over
 * an uppercase label. A tap reads the current selectCountryEnum from settingData and moves Global
 * into or out of that combination. French and Japan keep their state, and the resulting value goes
 * to the view model from settingsState.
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
import app.res.getEarthDrawable as globalIcon
import app.res.globalLabel

@Composable
internal fun GlobalCountryRow(settingsState: SettingsState, settingData: SettingData) {
    // Toggles the global selection while keeping the other selected countries
    val onClick = remember(settingsState, settingData) {
        {
            val viewModel = settingsState.countryFilterViewModel()
            // Worked case: with GLOBAL_FRENCH selected, a tap removes Global and selects FRENCH,
            // and tapping again adds it back to give GLOBAL_FRENCH.
            val next = when (settingData.selectCountryEnum) {
                // Deselecting Global when it stands alone would empty the filter, so ALL is
                // chosen; the French and Japan rows do the same for their own lone country.
                FilterCountryEnum.GLOBAL -> FilterCountryEnum.ALL
                FilterCountryEnum.FRENCH -> FilterCountryEnum.GLOBAL_FRENCH
                FilterCountryEnum.JAPAN -> FilterCountryEnum.GLOBAL_JAPAN
                FilterCountryEnum.GLOBAL_FRENCH -> FilterCountryEnum.FRENCH
                FilterCountryEnum.GLOBAL_JAPAN -> FilterCountryEnum.JAPAN
                // FRENCH_JAPAN plus Global is every country, so it becomes ALL, and the next line
                // takes Global back out of ALL to give FRENCH_JAPAN.
                FilterCountryEnum.FRENCH_JAPAN -> FilterCountryEnum.ALL
                FilterCountryEnum.ALL -> FilterCountryEnum.FRENCH_JAPAN
            }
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
        // The same earth drawable and onSurface tint are used in CountryFilterColumn's header, so
        // both Global icons look alike.
        Image(
            painter = painterResource(Drawables.globalIcon()),
            contentDescription = "Global",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.onSurface
            )
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(resource = Strings.globalLabel).uppercase(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
