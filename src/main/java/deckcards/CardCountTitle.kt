/*
 * Shows a shared count as a single-line, bold, 12sp label out of 50 inside a Box. Reading
 * countState.value during composition makes the label redraw when the count changes.
 */
package deckcards

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class CardCountTitle(private val countState: MutableState<Int>) {
    @Composable
    fun drawCount() {
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            val count = countState.value
            // Counts below ten get a leading zero, so 7 shows as 07/50 while 23 shows as 23/50.
            val countText = if (count < 10) "0$count" else "$count"
            Text(
                "$countText/50",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
        }
    }
}
