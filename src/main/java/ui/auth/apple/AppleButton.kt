/*
 * Provides a composable that passes its modifier, result callback, enabled flag and content to e,
 * together with an i_2 built from "apple.com" and the scopes turned into strings.
 */
package ui.auth.apple

import M8.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.auth.apple.c_2
import g8.e

@Composable
fun AppleButtonUiContainer(
    modifier: Modifier = Modifier,
    scopes: List<c_2> = listOf(c_2.b_2, c_2.a_2),
    onResult: (AppleSignInResponse) -> Unit,
    enabled: Boolean = false,
    content: @Composable AppleButtonScope.() -> Unit,
) {
    e(
        modifier,
        i_2(
            "apple.com",
            scopes.map {
                // The when must cover every c_2 value, so the default scopes become listOf("name",
                // "email") in that order.
                when (it) {
                    c_2.a_2 -> "email"
                    c_2.b_2 -> "name"
                }
            }
        ),
        onResult,
        enabled,
        content
    )
}
