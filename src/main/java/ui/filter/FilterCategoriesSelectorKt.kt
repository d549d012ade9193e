/*
 * Renders a category filter chip: the category name in uppercase, inside a rounded box that calls
 * onClick when tapped. Selection changes only the look. A selected chip gets a 2.dp
 * primary-coloured border. An unselected chip has a zero-width border and is drawn at half
 * opacity.
 */
package ui.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun FilterCategoriesSelector(
    modifier: Modifier = Modifier,
    selected: Boolean,
    category: String,
    onClick: () -> Unit
) {
    // The alpha is applied to the caller's modifier before the padding, so the whole chip, border
    // and text included, fades when it is not selected.
    val selectedModifier = modifier
        .run {
            if (selected) this else alpha(0.5f)
        }
    Box(
        modifier = selectedModifier.padding(4.dp)
    ) {
        // Order matters here. The border and background come before the clip, clickable comes
        // after the clip so its touch feedback stays inside the rounded corners, and the 12.dp
        // padding comes last so it sits inside the clickable area.
        Row(
            modifier = Modifier
                .border(
                    width = if (selected) 2.dp else 0.dp,
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background,
                    shape = RoundedCornerShape(4.dp)
                )
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp))
                .clickable { onClick() }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // String.uppercase() does not depend on the device locale. maxLines = 1 keeps every
            // chip one line high, however long the name is.
            Text(
                text = category.uppercase(),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
