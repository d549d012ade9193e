/*
 * Draws the quit confirmation's secondary button label: the no string upper-cased, with
 * onPrimary setting it apart from the yes label's onError colour.
 */
package ui.bottomsheet

import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.StringResources.no
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ConfirmQuitSecondaryButtonText {
    @Composable
    fun renderText(buttonScope: RowScope) {
        val noText = stringResource(Res.string.no).uppercase()
        Text(
            text = noText,
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
