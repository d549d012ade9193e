/*
 * Composable that upper-cases the secondary_action string resource and passes it as the text of
 * Text.
 */
package ui.state

import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.Composable
import app.res.Res
import app.res.secondary_action

internal val renderUiStateLambda185: @Composable () -> Unit = {
    androidx.compose.material.Text(text = stringResource(Res.string.secondary_action).uppercase())
}
