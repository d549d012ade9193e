/*
 * Keeps the delete confirmation's yes and no button labels as single lambda instances, reused on
 * every access instead of recreated.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ConfirmDeleteBottomSheetSingletons {
    val buttonLambda: @Composable RowScope.() -> Unit =
        { ConfirmDeleteButtonText.renderText(this) }

    val secondaryButtonLambda: @Composable RowScope.() -> Unit =
        { ConfirmDeleteSecondaryButtonText.renderText(this) }
}
