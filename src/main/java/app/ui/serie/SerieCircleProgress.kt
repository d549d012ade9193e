/*
 * Draws a circular progress ring with a bold percentage label centred on top of it, both stacked
 * in a Box whose size comes from the caller's modifier. The caller passes progress as an integer
 * percentage, and that single value drives both how far the ring is filled and the label text.
 */
package app.ui.serie

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SerieCircleProgress(
    modifier: Modifier = Modifier.size(40.dp),
    strokeWidth: Dp = 3.dp,
    textSize: TextUnit = 10.sp,
    color: Color = MaterialTheme.colorScheme.primary,
    progress: Int = 0
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ){
        // The ring fills the whole Box, and progress becomes a fraction through a Float division,
        // so 45 gives 0.45 where Int division 45 / 100 would give 0.
        CircularProgressIndicator(
            progress = progress.toFloat() / 100,
            modifier = Modifier.fillMaxSize(),
            color = color,
            strokeWidth = strokeWidth,
            trackColor = Color(0x88BBBBBB),
            strokeCap = StrokeCap.Round
        )

        // The label prints the raw integer and nothing here clamps it, so 120 shows as 120% while
        // the ring receives 1.2.
        Text(
            text = "$progress%",
            fontSize = textSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
