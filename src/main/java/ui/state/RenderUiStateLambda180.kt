/*
 * Composable that upper-cases the primary_action string resource and passes it as the text of
 * W.Text.
 */
package ui.state

import Bb.stringResource
import androidx.compose.runtime.Composable
import resources.Res
import resources.primary_action

internal val renderUiStateLambda180: @Composable () -> Unit = {
    W.Text(
        text = stringResource(Res.string.primary_action).uppercase(),
    )
}
