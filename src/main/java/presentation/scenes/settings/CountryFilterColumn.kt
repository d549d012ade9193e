/*
 * Draws a tappable settings entry that resets the country filter. It is a centred column with an
 * earth icon, a bold "+" and a Japan icon side by side, and an uppercase label beneath. Tapping
 * anywhere in the padded, full-width area asks the view model from settingsState to select
 * FilterCountryEnum.ALL. The result is the same whatever is selected now, so unlike the
 * single-country rows this entry takes no SettingData.
 */
package presentation.scenes.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import domain.model.enumclass.FilterCountryEnum
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import app.res.DrawableScope as Drawables
import app.res.Strings
import app.res.getEarthDrawable as globalIcon
import app.res.globalJapanLabel
import app.res.getJapanDrawable as japanIcon

@Composable
internal fun CountryFilterColumn(settingsState: SettingsState) {
    // The click lambda is remembered per settingsState, so recomposition reuses one instance, and
    // a new settingsState builds a new lambda bound to that state.
    val onClick = remember(settingsState) {
        {
            // The view model is looked up only when the click fires, so composing the column never
            // calls countryFilterViewModel().
            val viewModel = settingsState.countryFilterViewModel()
            viewModel.selectCountry(FilterCountryEnum.ALL)
        }
    }
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(15.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both icons are tinted with the theme's onSurface colour, so they match the text
            // around them instead of keeping the drawable's own colours.
            Image(
                painter = painterResource(Drawables.globalIcon()),
                contentDescription = "Global",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colorScheme.onSurface
                )
            )
            Spacer(modifier = Modifier.size(4.dp))
            // maxLines = 1 here and on the label below keeps each text to a single line.
            Text(text = "+", fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Spacer(modifier = Modifier.size(4.dp))
            Image(
                painter = painterResource(Drawables.japanIcon()),
                contentDescription = "Japan",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colorScheme.onSurface
                )
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        // Kotlin's uppercase() is locale-invariant, so the casing of the label does not follow the
        // device language.
        Text(
            text = stringResource(resource = Strings.globalJapanLabel).uppercase(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}
