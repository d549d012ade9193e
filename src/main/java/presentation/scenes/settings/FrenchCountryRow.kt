/*
 * Draws the French entry of the country filter: a tappable, centred column with a tinted French
 * icon above an uppercase label. The current selection arrives through settingData. A tap maps it
 * to the next FilterCountryEnum and hands that to the view model from settingsState. The enum
 * values act as combinations of Global, French and Japan, and ALL stands for all three, as the ALL
 * branch below shows by removing French to leave GLOBAL_JAPAN.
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
import app.res.getFrenchDrawable as frenchIcon
import app.res.frenchLabel

@Composable
internal fun FrenchCountryRow(settingsState: SettingsState, settingData: SettingData) {
    // Toggles the French selection while keeping the other selected countries
    val onClick = remember(settingsState, settingData) {
        {
            val viewModel = settingsState.countryFilterViewModel()
            // The when is an expression with no else, so it compiles only while every
            // FilterCountryEnum constant is listed; a new constant has to be added here and in the
            // Global and Japan rows.
            val next = when (settingData.selectCountryEnum) {
                FilterCountryEnum.GLOBAL -> FilterCountryEnum.GLOBAL_FRENCH
                // Removing French when it is the only country would leave nothing selected, so the
                // selection becomes ALL instead; a second tap then gives GLOBAL_JAPAN.
                FilterCountryEnum.FRENCH -> FilterCountryEnum.ALL
                FilterCountryEnum.JAPAN -> FilterCountryEnum.FRENCH_JAPAN

                FilterCountryEnum.GLOBAL_FRENCH -> FilterCountryEnum.GLOBAL
                // Adding French to GLOBAL_JAPAN covers all three countries, which is expressed as
                // ALL because there is no separate three-country constant.
                FilterCountryEnum.GLOBAL_JAPAN -> FilterCountryEnum.ALL
                FilterCountryEnum.FRENCH_JAPAN -> FilterCountryEnum.JAPAN
                FilterCountryEnum.ALL -> FilterCountryEnum.GLOBAL_JAPAN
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
        Image(
            painter = painterResource(Drawables.frenchIcon()),
            contentDescription = "French",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.onSurface
            )
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(resource = Strings.frenchLabel).uppercase(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
