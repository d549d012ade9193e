/*
 * Returned from FacebookSignInNative's DisposableEffect; when the composable leaves, it calls
 * unregisterCallback on the stored login manager.
 */
package app.core

import androidx.compose.runtime.DisposableEffectResult
import com.facebook.CallbackManager
import com.facebook.login.LoginManager

class FacebookLogoutHandle(
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager?
) : DisposableEffectResult {

    override fun dispose() {
        loginManager.unregisterCallback(callbackManager)
    }
}
