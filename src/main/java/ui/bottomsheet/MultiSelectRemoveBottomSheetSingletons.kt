/*
 * Keeps two button-label lambdas as object properties, so callers reuse the same instances across
 * recompositions. removeLabel shows the remove string in onPrimary, and removeConfirmLabel shows
 * the cancel string in onSurface.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.res.Res
import app.res.cancel
import app.res.remove
import org.jetbrains.compose.resources.stringResource

object MultiSelectRemoveBottomSheetSingletons {
    val removeLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.remove).uppercase(),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.button
        )
    }

    /**
     * Despite its name, this label renders the cancel string, coloured for a surface background.
     */
    val removeConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.cancel).uppercase(),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.button
        )
    }
}
