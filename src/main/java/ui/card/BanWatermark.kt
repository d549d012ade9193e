/*
 * Draws a small diagonal "BAN" ribbon: a 15dp error-coloured strip with bold centred text on top
 * of it, inside a 100dp box tilted by -40 degrees.
 */
package ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BanWatermark() {
    // Rotation comes before the offset in the chain, so the -32dp/-18dp shift is applied in the
    // rotated frame and moves the ribbon along its tilted axes.
    Box(
        modifier = Modifier.width(100.dp)
            .rotate(-40f)
            .offset(x = (-32).dp, y = (-18).dp),
        contentAlignment = Alignment.Center
    ) {
        // Box draws its children in order, so the strip goes down first and the text is drawn over
        // it.
        Spacer(Modifier.fillMaxWidth().height(15.dp).background(MaterialTheme.colorScheme.error))
        Text(
            text = "BAN",
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
