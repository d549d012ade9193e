/*
 * Another no-op composable lambda with a RowScope receiver, which renders no UI.
 */
package ui.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val renderUiStateLambda96: @Composable RowScope.() -> Unit = {}
