/*
 * Receives the Facebook login result, converts the access token into a Firebase credential and
 * calls onAuthSuccess once Firebase accepts it. Errors, cancellation and Firebase failures are
 * only logged, so callers get no signal on those paths.
 */
package app.core

import app.usecase.Logger
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth

class FacebookAuthListener(
    private val auth: FirebaseAuth,
    private val onAuthSuccess: () -> Unit
) : FacebookCallback<LoginResult> {

    override fun onError(error: FacebookException) {
        Logger.debug { "Facebook Login error: $error" }
    }

    override fun onCancel() {
        Logger.debug { "Facebook Login cancelled" }
    }

    override fun onSuccess(result: LoginResult) {
        val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
        // Sign-in is asynchronous, and onAuthSuccess fires from the task's success listener.
        auth.signInWithCredential(credential)
            .addOnSuccessListener {
                Logger.debug { "Facebook User: userId=${it.user?.uid}" }
                onAuthSuccess()
            }
            .addOnFailureListener {
                Logger.debug { "Facebook Login error: $it" }
            }
    }
}
