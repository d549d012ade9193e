/*
 * No-op composable lambda on a j0_2 receiver; its body is empty.
 */
package ui.state

import H.j0_2
import androidx.compose.runtime.Composable

internal val renderUiStateLambda169: @Composable j0_2.() -> Unit = {}
