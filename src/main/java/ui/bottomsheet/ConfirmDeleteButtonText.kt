/*
 * Draws the delete confirmation's main button label: the yes string in upper case, coloured and
 * styled from the Material theme.
 */
package ui.bottomsheet

import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.yes as yesString
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ConfirmDeleteButtonText {
    @Composable
    fun renderText(buttonScope: RowScope) {
        // uppercase() uses the invariant locale, so the casing does not vary with the device
        // language.
        val yesText = stringResource(Res.string.yesString).uppercase()
        Text(
            text = yesText,
            color = MaterialTheme.colorScheme.i(),
            style = MaterialTheme.typography.c()
        )
    }
}
