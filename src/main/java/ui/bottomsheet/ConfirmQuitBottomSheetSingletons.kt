/*
 * Keeps the quit confirmation's yes and no button labels as single lambda instances, so callers
 * get the same one each time.
 */
package ui.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ConfirmQuitBottomSheetSingletons {
    val buttonLambda: @Composable RowScope.() -> Unit =
        { ConfirmQuitButtonText.renderText(this) }

    val secondaryButtonLambda: @Composable RowScope.() -> Unit =
        { ConfirmQuitSecondaryButtonText.renderText(this) }
}
