/*
 * Composable lambda with a j0_2 receiver that emits nothing when invoked.
 */
package ui.state

import H.j0_2
import androidx.compose.runtime.Composable

internal val renderUiStateLambda50: @Composable j0_2.() -> Unit = {}
