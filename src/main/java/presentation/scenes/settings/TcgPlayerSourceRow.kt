/*
 * Renders a full-width row with the TCGplayer logo at 14 dp, and a tap makes TCGPLAYER the price
 * source in the given SettingsState. The class holds no state of its own. Content lays out the
 * row, and the private handler writes the choice through priceSourceState().update.
 */
package presentation.scenes.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.enumclass.PriceSourceEnum
import org.jetbrains.compose.resources.painterResource
import app.res.DrawableScope as Drawables
import app.res.getTcgplayerDrawable as tcgplayerLogo

class TcgPlayerSourceRow(private val state: SettingsState) {
    @Composable
    fun Content() {
        // The clickable modifier comes ahead of the 15 dp padding, so that padding lies inside the
        // tappable area.
        Row(
            modifier = Modifier
                .clickable { onTcgPlayerSelected(state) }
                .padding(15.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Companion.CenterVertically,
            content = {
                Image(
                    painter = painterResource(Drawables.tcgplayerLogo()),
                    contentDescription = "TCGPLAYER",
                    modifier = Modifier.size(14.dp)
                )
            }
        )
    }

    /**
     * The state parameter receives the same object as the class field.
     */
    private fun onTcgPlayerSelected(state: SettingsState) {
        state.priceSourceState().update(PriceSourceEnum.TCGPLAYER)
    }
}
