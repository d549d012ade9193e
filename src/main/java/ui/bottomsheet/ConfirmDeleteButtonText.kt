/*
 * Draws the delete confirmation's main button label: the yes string in upper case, coloured and
 * styled from the Material theme.
 */
package ui.bottomsheet

import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.yesString
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ConfirmDeleteButtonText {
    @Composable
    fun renderText(buttonScope: RowScope) {
        // uppercase() uses the invariant locale, so the casing does not vary with the device
        // language.
        val yesText = stringResource(yesString).uppercase()
        Text(
            text = yesText,
            color = MaterialTheme.colorScheme.onError,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
