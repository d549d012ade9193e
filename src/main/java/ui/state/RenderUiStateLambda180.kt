/*
 * Composable that upper-cases the primary_action string resource and passes it as the text of
 * Text.
 */
package ui.state

import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.Composable
import app.res.Res
import app.res.primary_action

internal val renderUiStateLambda180: @Composable () -> Unit = {
    androidx.compose.material.Text(
        text = stringResource(Res.string.primary_action).uppercase(),
    )
}
