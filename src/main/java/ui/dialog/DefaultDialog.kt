/*
 * Shows a modal dialog on a rounded surface, with a header row holding a close button at its right
 * end and optional caller-supplied column content beneath it. The platform's dismiss request (such
 * as a back press or an outside tap) and the close button both call the same onDismiss, so the
 * caller owns whether the dialog is shown.
 */
package ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun DefaultDialog(
    onDismiss: () -> Unit,
    content: @Composable (ColumnScope.() -> Unit)? = null
) {
    // Dialog does not hide itself, so onDismiss must stop composing this function or the dialog
    // stays on screen.
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(6.dp)) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header row: the spacer pushes the close button to the end
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)
                ) {
                    Spacer(modifier = Modifier.weight(1f))

                    // The 24dp size gives the button a compact header.
                    IconButton(
                        modifier = Modifier.size(24.dp),
                        onClick = { onDismiss() },
                        content = {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    )
                }
                // When content is null, only the close button is shown. The content lambda runs
                // with this Column as its receiver, so it can use ColumnScope modifiers and is
                // centered horizontally.
                content?.invoke(this)
            }
        }
    }
}
