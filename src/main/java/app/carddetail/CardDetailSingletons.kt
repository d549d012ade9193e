/*
 * Keeps two composable lambdas as properties of one object, so each is created once and the same
 * instance is handed out on every read.
 */
package app.carddetail

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The contents of the card detail's floating buttons. */
object CardDetailSingletons {
    val sealedListButtonContent: @Composable () -> Unit = {
        Icon(Icons.Default.Inventory2, contentDescription = "Sealed")
    }

    val addCardButtonContent: @Composable () -> Unit = {
        Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // No content description, since the label beside it says what the button does.
            Icon(Icons.Default.Add, contentDescription = null)
            // Fixed English text, not a string resource.
            Text("Add to collection")
        }
    }
}
