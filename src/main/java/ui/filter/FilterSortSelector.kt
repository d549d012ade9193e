/*
 * Draws a sort option as a CircleSelector holding an arrow icon and a text label. The caller
 * decides the selection, the click handling and the direction. The ascending flag only changes the
 * arrow's rotation and does not sort anything itself.
 */
package ui.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FilterSortSelector(
    modifier : Modifier=Modifier,
    selected: Boolean,
    ascending: Boolean = false,
    text : String,
    onClick : () -> Unit,
) {
    CircleSelector(
        modifier = modifier,
        selected = selected,
        onClick = onClick
    ){
    // The icon gets start and bottom padding while the label gets top and end padding, so the two
    // are offset in opposite directions inside the selector's content.
    Icon(
        imageVector = Icons.Default.ArrowDownward,
        contentDescription = "Sort",
        modifier = Modifier
            .padding(
                start = 6.dp,
                bottom = 12.dp
            ).size(size = 22.dp)
            // the sort icon is turned upside down for ascending order
            .rotate(if(ascending) 180.0f else 0.0f),
        tint = MaterialTheme.colorScheme.onSurface,
    )
     // This label is bold and has no line limit, unlike the two-line, medium-weight language
     // label.
     Text(
        text = text,
        modifier = Modifier.padding(
            top = 8.dp,
            end = 14.dp,
        ),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
    }
}
