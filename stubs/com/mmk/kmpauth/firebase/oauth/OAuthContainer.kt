/*
 * Stand-in for KMPAuth's Firebase OAuth container (Apple, GitHub... sign-in), which the registry
 * here doesn't serve. A click signs in with the provider on the Firebase Auth stand-in, or links
 * the current user when linkAccount is set, and hands the user to onResult.
 */
package com.mmk.kmpauth.firebase.oauth

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import com.mmk.kmpauth.core.UiContainerScope
import dev.gitlive.firebase.auth.FirebaseUser
import dev.gitlive.firebase.auth.OAuthProvider
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth as AndroidFirebaseAuth

@Composable
fun OAuthContainer(
    modifier: Modifier = Modifier,
    oAuthProvider: OAuthProvider,
    onResult: (Result<FirebaseUser?>) -> Unit,
    linkAccount: Boolean = false,
    content: @Composable UiContainerScope.() -> Unit,
) {
    val scope = object : UiContainerScope {
        override fun onClick() {
            val auth = AndroidFirebaseAuth.getInstance()
            val credential = AuthCredential(oAuthProvider.provider, "local")
            val current = auth.currentUser
            val task = if (linkAccount && current != null) current.linkWithCredential(credential) else auth.signInWithCredential(credential)
            onResult(runCatching { task.result.user?.let { FirebaseUser(it.uid, it.isAnonymous) } })
        }
    }
    Box(modifier) { scope.content() }
}
