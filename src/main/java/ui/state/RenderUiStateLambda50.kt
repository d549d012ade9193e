/*
 * Composable lambda with a RowScope receiver that emits nothing when invoked.
 */
package ui.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val renderUiStateLambda50: @Composable RowScope.() -> Unit = {}
