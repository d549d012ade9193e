/*
 * Keeps two button-label lambdas as object properties, so callers pass the same instances on every
 * recomposition. Each lambda shows a localized string in upper case. uppercase() is
 * locale-invariant.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.res.Res
import app.res.cancel
import app.res.favorite
import org.jetbrains.compose.resources.stringResource

object MultiSelectFavoriteBottomSheetSingletons {
    val primaryLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.favorite).uppercase(),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.button
        )
    }

    /**
     * Uses onSurface rather than onPrimary, so it suits a surface-coloured button, not a
     * primary-coloured one.
     */
    val secondaryLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.cancel).uppercase(),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.button
        )
    }
}
