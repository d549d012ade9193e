/*
 * Draws a rounded, coloured box holding a text and an optional drop-down arrow in one row,
 * clickable only when onClick is given.
 */
package ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A value shown on a coloured box: with onClick, a button that opens its picker (showArrow adds a
 * drop-down arrow); without, a read-only value, as a collection entry shows its fields.
 */
@Composable
fun TextInfo(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = MaterialTheme.colors.background,
    textColor: Color = MaterialTheme.colors.onBackground,
    showArrow: Boolean = false,
    fontSize: TextUnit = TextUnit.Unspecified,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    onClick: (() -> Unit)? = null,
) {
    // The modifiers run in order. Clip comes before background so the colour fills only the
    // rounded shape. Clickable comes before padding so the whole box, padding included, takes
    // taps. Without onClick there is no click handling and no ripple.
    Row(
        modifier.clip(RoundedCornerShape(8.dp)).background(backgroundColor)
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }.padding(10.dp),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With TextUnit.Unspecified, the size comes from the current text style.
        Text(text, color = textColor, fontSize = fontSize)
        // The arrow is tinted like the text and carries no content description.
        if (showArrow) Icon(Icons.Default.ArrowDropDown, contentDescription = null, tint = textColor)
    }
}
