/*
 * Provides a composable that passes its modifier, result callback, link-account flag and content to
 * OAuthContainer, together with an OAuthProvider built from "apple.com" and the scopes turned into
 * strings.
 */
package ui.auth.apple

import com.mmk.kmpauth.firebase.oauth.OAuthContainer
import dev.gitlive.firebase.auth.OAuthProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AppleButtonUiContainer(
    modifier: Modifier = Modifier,
    scopes: List<AppleSignInRequestScope> = listOf(AppleSignInRequestScope.FullName, AppleSignInRequestScope.Email),
    onResult: (AppleSignInResponse) -> Unit,
    linkAccount: Boolean = false,
    content: @Composable AppleButtonScope.() -> Unit,
) {
    OAuthContainer(
        modifier,
        OAuthProvider(
            "apple.com",
            scopes.map {
                // The when must cover every AppleSignInRequestScope value, so the default scopes
                // become listOf("name", "email") in that order.
                when (it) {
                    AppleSignInRequestScope.Email -> "email"
                    AppleSignInRequestScope.FullName -> "name"
                }
            }
        ),
        onResult,
        linkAccount,
        content
    )
}
