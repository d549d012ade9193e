/*
 * Renders the price label that the screen wraps in a 32 dp rounded Surface. Its left part depends
 * on the subscription flag. The right edge always shows a fixed 20 dp strip in the secondary
 * colour with a centred "P". The screen decides whether tapping the label opens the paywall, so
 * this composable has no click handling of its own.
 */
package taltetix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.StringResources.showPrice

@Composable
fun TalteTixPriceLabel(talteTix: TalteTixData) {
    // For a subscribed user this shows the icon and the deck price. Otherwise it shows an uppercase
    // prompt, and the caller makes it open the paywall.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Only an explicit true counts as subscribed. A null flag falls through to the prompt.
        if (talteTix.userIsSubscribe == true) {
            Spacer(Modifier.size(8.dp))
            Icon(Icons.Default.AttachMoney, "Price", Modifier.size(16.dp))
            Spacer(Modifier.size(8.dp))
            // deckPrice is already a string. When it is null, the subscribed branch shows only the
            // icon and its spacing.
            if (talteTix.deckPrice != null) {
                Text(
                    talteTix.deckPrice,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            Spacer(Modifier.size(12.dp))
            // The prompt is uppercased at display time, so the resource text's own casing does not
            // matter.
            Text(
                stringResource(Res.string.showPrice).uppercase(),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // This gap is shared by both branches and separates the text from the strip.
        Spacer(Modifier.size(12.dp))
        // fillMaxHeight makes the strip as tall as the surrounding Surface, which is 32 dp in the
        // screen, at a fixed width of 20 dp.
        Column(
            Modifier
                .fillMaxHeight()
                .width(20.dp)
                .background(MaterialTheme.colors.secondary),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The three equal weights split the column into thirds. The letter sits in the middle
            // third, so it stays vertically centred whatever height the parent gives.
            Spacer(Modifier.weight(1f))
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Text(
                    "P",
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.weight(1f))
        }
    }
}
