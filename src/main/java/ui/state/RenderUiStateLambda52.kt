/*
 * Composable lambda taking no receiver or arguments and emitting nothing at all.
 */
package ui.state

import androidx.compose.runtime.Composable

internal val renderUiStateLambda52: @Composable () -> Unit = {}
