/*
 * Lays out a full-width row of three parts: a 20 dp gap, a title column that takes the remaining
 * width, and a 20 dp coloured strip on the right that stacks four letters. Content reads only
 * theme colours, string resources and the onClick callback, which it hands unchanged to the
 * button, so the panel keeps no state of its own.
 */
package presentation.scenes.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResources
import org.jetbrains.compose.resources.stringResource
import ui.base.CustomButton

class CurrencyExchangePanel(
    @JvmField val onClick: () -> Unit
) {

    @Composable
    fun Content() {
        Row(Modifier.fillMaxWidth()) {
            // One value sets both the left gap and the strip width, so the two stay equal if it
            // changes.
            val edge = 20.dp
            Spacer(Modifier.size(edge))

            // Title column
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The three weighted spacers split the column's free height 1 : 0.3 : 1, so 230 dp
                // free gives 100, 30 and 100 dp, which keeps the title and button block centred.
                Spacer(Modifier.weight(1f))
                Text(
                    text = stringResource(StringResources.subscribeSealedPrice).uppercase(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.weight(0.3f))

                // Arrow icon and button row
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // rotate(240f) turns only the drawn arrow 240 degrees clockwise around its
                    // centre; the 24 dp box it takes in the row does not change.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        "Arrow",
                        Modifier.size(24.dp).rotate(240f),
                        tint = MaterialTheme.colors.onSecondary,
                    )
                    Spacer(Modifier.size(10.dp))
                    // The button has a fixed 120 by 30 dp box plus 5 dp of top padding, 35 dp in
                    // all, so its text cannot widen it.
                    CustomButton(
                        modifier = Modifier.padding(top = 5.dp).height(30.dp).width(120.dp),
                        text = stringResource(StringResources.subscribe),
                        onClick = onClick,
                    )
                    // Trailing 34 dp gap after the button.
                    Spacer(Modifier.size(34.dp))
                }
                Spacer(Modifier.weight(1f))
            }

            // Narrow side strip with the letters P, L, U and S
            Column(
                modifier = Modifier.fillMaxHeight().width(edge).background(MaterialTheme.colors.primary),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.weight(1f))
                // Together with the weight 1 spacers before and after, the four letter boxes split
                // the strip's height into six equal parts, and each letter is centred in its
                // sixth.
                for (letter in listOf("P", "L", "U", "S")) {
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        Text(
                            letter,
                            color = MaterialTheme.colors.onPrimary,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
