/*
 * Holds one stored label lambda that renders the cancel string in upper case, in onSurface with
 * the button style, so callers can reuse the same instance across recompositions.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.res.Res
import app.res.cancel
import org.jetbrains.compose.resources.stringResource

object SmartAddBottomSheetSingletons {
    val smartAddLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.cancel).uppercase(),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.button
        )
    }
}
