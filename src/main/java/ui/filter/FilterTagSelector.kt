/*
 * Renders one filter tag as a chip whose icon shows its three-way selection state. TagSelector
 * handles the frame, dimming, border colour and click handling. The chip draws the state it is
 * given. A tap only reports the next state through onClick, so the caller must store that value
 * and recompose with it before the chip changes.
 */
package ui.filter

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import domain.model.enumclass.SelectedStateEnum

@Composable
fun FilterTagSelector(
    modifier: Modifier = Modifier,
    state: SelectedStateEnum,
    tag: String,
    onClick: (SelectedStateEnum) -> Unit
) {
    // TagSelector works out the next state on a click, and this passes the caller's callback
    // straight through. For example, a tap on an ADD chip calls onClick(REMOVE).
    TagSelector(
        modifier = modifier,
        state = state,
        onClick = onClick
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The when covers all three enum values with no else branch. A new SelectedStateEnum
            // value will stop this compiling until it is given an icon.
            val icon = when (state) {
                SelectedStateEnum.NONE -> Icons.Outlined.Circle
                SelectedStateEnum.ADD -> Icons.Default.Check
                SelectedStateEnum.REMOVE -> Icons.Default.Close
            }
            // The padding is applied inside the 16.dp size, so the glyph gets 12.dp of width and
            // the remaining 4.dp separates it from the tag text.
            Icon(
                imageVector = icon,
                contentDescription = "Tag State",
                modifier = Modifier
                    .size(16.dp)
                    .padding(end = 4.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            // maxLines = 1 keeps long tag names on a single line, so every chip stays one text
            // line tall.
            Text(
                tag,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
        }
    }
}
