/*
 * Composable that upper-cases the primary_action string resource and passes it as the text of
 * W.Text.
 */
package ui.state

import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.Composable
import app.res.Res
import app.res.primary_action

internal val renderUiStateLambda180: @Composable () -> Unit = {
    W.Text(
        text = stringResource(Res.string.primary_action).uppercase(),
    )
}
