/*
 * Hosts the app's Compose UI. onCreate registers the activity with setReviewActivity, then sets
 * content that provides this activity's CallbackManager through callbackManagerLocal, inside
 * BaseTheme, to SyncLifecycleHandler and MainScene.
 */
package app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import app.core.SyncLifecycleHandler
import app.core.callbackManagerLocal
import app.core.setReviewActivity
import app.nav.MainScene
import app.theme.BaseTheme
import com.facebook.CallbackManager

class MainActivity : ComponentActivity() {
    /**
     * Made once per activity instance, so a recreated activity provides a new manager.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setReviewActivity(this)
        setContent {
            CompositionLocalProvider(callbackManagerLocal provides callbackManager) {
                BaseTheme {
                    SyncLifecycleHandler()
                    MainScene()
                }
            }
        }
    }
}
