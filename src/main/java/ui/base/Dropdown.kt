/*
 * Draws a full-width, single-choice picker: an optional bold uppercase label, an outlined button
 * showing the current value with a drop-down arrow, and a menu that lists every option. Only the
 * open or closed state of the menu is held here. The chosen value stays with the caller, who
 * passes it in as selectValue and receives picks through onSelectValue. The button therefore shows
 * a new choice only after the caller recomposes with the updated value.
 */
package ui.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Dropdown(options: List<String>, selectValue: String, label: String? = null, onSelectValue: (String) -> Unit) {
    // Kept across recompositions of this call site. It starts closed, the button click opens it,
    // and a dismissal or an item click closes it.
    var menuExpanded by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        // With a null label nothing is drawn and no space is reserved, so the button sits at the
        // top of the column.
        label?.let {
            Text(
                text = label.uppercase(),
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }

        // The click only sets the menu to open and never toggles it; closing is left to the menu's
        // dismiss and item handlers.
        OutlinedButton(
            onClick = { menuExpanded = true },
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(1.dp, MaterialTheme.colors.primary),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.background)
        ) {
            // A long value is cut to one line with an ellipsis, so the arrow stays visible.
            Text(
                text = selectValue.uppercase(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.button
            )

            // The weighted spacer takes all free width in the button row, which pushes the arrow
            // icon against the right edge.
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = selectValue,
                modifier = Modifier.size(ButtonDefaults.IconSize)
            )
        }

        // Drawn only while menuExpanded is true. A tap outside calls onDismissRequest, which
        // closes the menu without calling onSelectValue.
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
            modifier = Modifier.background(MaterialTheme.colors.surface)
        ) {
            // Items keep the order of options. An empty list opens an empty menu, and duplicates
            // appear as separate items that report the same string.
            options.forEach { option ->
                DropdownMenuItem(
                    onClick = {
                        onSelectValue(option)
                        menuExpanded = false
                    }
                ) {
                    // Only the display is uppercased; onSelectValue gets the original string, so
                    // "auto" shows as "AUTO" but reports "auto".
                    Text(
                        text = option.uppercase(),
                        color = MaterialTheme.colors.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.button
                    )
                }
            }
        }
    }
}
