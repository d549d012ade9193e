/*
 * Shows a confirmation sheet for removing several selected items at once, either cards or sealed
 * items depending on isCard. It builds a count message from a singular or plural string resource,
 * adds a "remove all" prompt, and ends with a Cancel and a Remove button side by side. Cancel
 * reports back through onDismiss, and Remove only through onRemoveAll, so the caller decides what
 * happens next. The sheet keeps no state of its own and draws everything from its four parameters.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.Res
import app.res.cancel
import app.res.multiSelectNbCardSelected
import app.res.multiSelectNbCardsSelected
import app.res.multiSelectNbSealedItemSelected
import app.res.multiSelectNbSealedItemsSelected
import app.res.multiSelectRemoveAll
import app.res.multiSelectRemoveAllSealedItems
import app.res.remove
import org.jetbrains.compose.resources.stringResource
import ui.base.BottomSheet

/** Bottom sheet for confirming removal of multiple selected items with count and remove all option. */
@Composable
fun MultiSelectRemoveBottomSheet(isCard: Boolean, totalCount: Int, onDismiss: () -> Unit, onRemoveAll: () -> Unit) {
    // The same onDismiss is handed to the surrounding sheet and to the Cancel button, so the
    // caller sees both ways of backing out through one callback.
    BottomSheet(onEnd = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // "%X" in the resource is replaced by the number of selected items
            val message = stringResource(
                if (isCard) {
                    // Only a count above one picks the plural resource, so 0 and 1 both use the
                    // singular form; with totalCount 3 the plural text is chosen and its "%X"
                    // becomes "3".
                    if (totalCount > 1) Res.string.multiSelectNbCardsSelected
                    else Res.string.multiSelectNbCardSelected
                } else {
                    if (totalCount > 1) Res.string.multiSelectNbSealedItemsSelected
                    else Res.string.multiSelectNbSealedItemSelected
                }
            ).replace("%X", totalCount.toString())
            Text(
                modifier = Modifier.padding(horizontal = 40.dp), text = message,
                textAlign = TextAlign.Center, color = MaterialTheme.colors.primary, style = MaterialTheme.typography.h2,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The second line depends only on isCard, not on the count.
            Text(
                modifier = Modifier.padding(horizontal = 40.dp), text = stringResource(if (isCard) Res.string.multiSelectRemoveAll else Res.string.multiSelectRemoveAllSealedItems),
                textAlign = TextAlign.Center, color = MaterialTheme.colors.primary, style = MaterialTheme.typography.h2,
            )
            Spacer(modifier = Modifier.size(22.dp))
            // Both buttons sit in equally weighted boxes on either side of a fixed 40dp gap, so
            // their inner edges stay symmetric about the center however wide the screen is.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically,
            ) {
                // Aligning to the end of the left half pushes Cancel toward the center gap.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    Button(
                        modifier = Modifier.defaultMinSize(minWidth = 120.dp), onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF222222)),
                        contentPadding = ButtonDefaults.ContentPadding,
                    ) {
                        Text(text = stringResource(Res.string.cancel))
                    }
                }
                Spacer(modifier = Modifier.size(40.dp))
                // Aligning to the start of the right half mirrors Cancel, keeping Remove next to
                // the gap.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // The click only invokes onRemoveAll and never calls onDismiss here, so
                    // closing the sheet after removal is left to the caller.
                    Button(
                        modifier = Modifier.defaultMinSize(minWidth = 120.dp), onClick = { onRemoveAll() },
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondaryVariant),
                        contentPadding = ButtonDefaults.ContentPadding,
                    ) {
                        Text(text = stringResource(Res.string.remove))
                    }
                }
            }
        }
    }
}
