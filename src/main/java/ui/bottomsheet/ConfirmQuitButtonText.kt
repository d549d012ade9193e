/*
 * Draws the quit confirmation's main button label: the yes string upper-cased, with the same
 * colour and style as the delete dialog's yes label.
 */
package ui.bottomsheet

import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.yesString
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ConfirmQuitButtonText {
    @Composable
    fun renderText(buttonScope: RowScope) {
        // The string is looked up on each composition and upper-cased before display, so
        // translations need no special casing.
        val yesText = stringResource(yesString).uppercase()
        Text(
            text = yesText,
            color = MaterialTheme.colorScheme.onError,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
