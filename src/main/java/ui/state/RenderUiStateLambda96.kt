/*
 * Another no-op composable lambda with a j0_2 receiver, which renders no UI.
 */
package ui.state

import H.j0_2
import androidx.compose.runtime.Composable

internal val renderUiStateLambda96: @Composable j0_2.() -> Unit = {}
