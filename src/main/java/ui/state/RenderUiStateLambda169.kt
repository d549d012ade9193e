/*
 * No-op composable lambda on a RowScope receiver; its body is empty.
 */
package ui.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val renderUiStateLambda169: @Composable RowScope.() -> Unit = {}
