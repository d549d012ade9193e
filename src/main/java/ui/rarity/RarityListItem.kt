/*
 * Shows one rarity tally as a vertically centred row: a bold count, a small gap, then the rarity's
 * visual from RarityView.
 */
package ui.rarity

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.RarityCounter

@Composable
fun RarityListItem(rarityCounter: RarityCounter) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The count reads nbCheck over total, so nbCheck 3 and total 10 give "3/10". maxLines = 1
        // keeps it on one line even when the numbers are wide.
        val text = "${rarityCounter.nbCheck}/${rarityCounter.total}"
        Text(
            text = text,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
        // A fixed 4 dp gap keeps the count from touching the rarity visual.
        Spacer(modifier = Modifier.size(4.dp))
        RarityView(rarity = rarityCounter.rarity)
    }
}
