/*
 * Draws a circular outlined sort badge whose icon turns with the sort direction given at
 * construction. One Box stacks a sort icon and a small bold label, both aligned to the start, and
 * only their paddings separate them.
 */
package jaltefen

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * orderAsc is fixed for each instance, so a changed direction needs a new SortIconContent before
 * the badge shows it.
 */
class SortIconContent(
    private val orderAsc: Boolean
) {

    @Composable
    fun renderSortIcon() {
        Box(
            modifier = Modifier
                .height(35.dp)
                .border(2.dp, MaterialTheme.colorScheme.outline, CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.CenterStart
        ) {

            // Ascending turns the icon 180 degrees and descending leaves it unrotated; the bottom
            // padding lifts it above the label.
            Icon(
                imageVector = Icons.Default.Sort,
                contentDescription = "Sort",
                modifier = Modifier
                    .padding(start = 6.dp, bottom = 10.dp)
                    .height(18.dp)
                    .rotate(if (orderAsc) 180f else 0f),
                tint = MaterialTheme.colorScheme.onSurface
            )
            // The label is always the literal "1"; top padding lowers it next to the icon in the
            // shared Box.
            Text(
                text = "1",
                modifier = Modifier.padding(top = 7.dp, end = 10.dp),
                color = MaterialTheme.colorScheme.outline,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
