/*
 * Empty composable lambda without a receiver; invoking it draws no content.
 */
package ui.state

import androidx.compose.runtime.Composable

internal val renderUiStateLambda97: @Composable () -> Unit = {}
