/*
 * Draws a compact share badge. On the left is a bold placeholder title on an error-coloured strip.
 * To its right is the share value of the deck data followed by a percent sign. The screen places
 * it inside a 24 dp rounded Surface, which gives the strip its height.
 */
package taltetix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.StringResources.placeholderTitleCardsGlobal as placeHolderTitleCardsGlobal

@Composable
fun TalteTixPriceContent(talteTix: TalteTixData) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // fillMaxHeight only has an effect because the caller gives the parent a fixed height. The
        // strip then stretches to that 24 dp and keeps 8 dp of padding on each side.
        Box(
            Modifier
                .fillMaxHeight()
                .background(MaterialTheme.colors.error)
                .padding(start = 8.dp, end = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(Res.string.placeHolderTitleCardsGlobal),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The share is printed through toString with a literal percent appended. No rounding or
        // formatting is applied, so a share of 12 shows as 12%.
        Text(
            talteTix.talteTix.share.toString() + "%",
            Modifier.padding(start = 8.dp, end = 8.dp),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
