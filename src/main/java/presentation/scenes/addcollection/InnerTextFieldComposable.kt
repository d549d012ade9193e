/*
 * Places a text field's inner content slot in a box with 12 dp padding on every side, centred
 * vertically and aligned to the start.
 */
package presentation.scenes.addcollection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object InnerTextFieldComposable {
    @Composable
    fun Content(textField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.padding(12.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The slot is invoked once, with no changes of its own.
            textField()
        }
    }
}
