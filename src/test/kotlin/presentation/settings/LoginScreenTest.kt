/*
 * Drives the Login screen through its anonymous and Google sign-in buttons, then checks the route
 * the navigation ends on and the user Firebase Auth holds. login() signs out, starts the Facebook
 * SDK provider and mounts Login beside an empty Home destination, with a CallbackManager in
 * callbackManagerLocal. It then waits for the incognito button. The anonymous test uses AppGraph
 * to check that the setup filled the card table and the price list. The Google test turns off the
 * Credential Manager service before login(), so the credential request fails.
 */
package presentation.settings

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.core.callbackManagerLocal
import app.nav.LoginComposable
import app.nav.NavScreen
import app.theme.BaseTheme
import com.facebook.CallbackManager
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import testing.AppGraph

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Building AppGraph starts the local host and sets the remote config file property. It happens
     * when the test instance is created, before any test body runs. graph.db and graph.prices are
     * read later in assertions.
     */
    private val graph = AppGraph()
    /**
     * login() assigns this inside setContent, so reading it before login() runs throws.
     */
    private lateinit var nav: NavHostController

    /** The Login route as MainNavHost registers it, with a Home destination to arrive at. */
    private fun login() {
        // Signing out first means each test starts with no current user, which the Google test's
        // assertNull depends on.
        FirebaseAuth.getInstance().signOut()
        // the Facebook SDK starts from its provider in the manifest, which Robolectric doesn't create
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            nav = rememberNavController()
            // A fresh CallbackManager is provided through callbackManagerLocal for the Login
            // screen to read.
            CompositionLocalProvider(callbackManagerLocal provides CallbackManager.Factory.create()) {
                BaseTheme {
                    NavHost(nav, startDestination = NavScreen.Login.route) {
                        composable(NavScreen.Login.route) { LoginComposable(nav).Content(this) }
                        // The empty Home destination gives the anonymous path a route to arrive
                        // at, and the test compares currentDestination against it.
                        composable(NavScreen.Home.route) {}
                    }
                }
            }
        }
        // The screen is ready for clicks once the incognito icon is in the semantics tree.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Incognito Icon").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anonymousSignInRunsTheSetupAndOpensHome() = runBlocking {
        login()
        compose.onNodeWithContentDescription("Incognito Icon").performClick()
        // the setup's work posted to the main looper runs as the looper idles
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); nav.currentDestination?.route == NavScreen.Home.route }
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertTrue(graph.db.categoryDao.getAllCards().isNotEmpty())
        assertTrue(graph.prices.getAllPrices().first().isNotEmpty())
        // Login is gone from the back stack
        assertNull(nav.previousBackStackEntry)
    }

    @Test
    fun googleSignInWithoutACredentialProviderStaysSignedOutOnLoginWithItsMessage() {
        // a device without the Credential Manager service: no provider answers the request
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        login()
        compose.onNodeWithContentDescription("Google Icon").performClick()
        // The failed request shows a message containing GetCredential, and the wait keys on that
        // substring.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("GetCredential", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertNull(FirebaseAuth.getInstance().currentUser)
        // The failure leaves navigation on Login, with no Home entry pushed.
        assertEquals(NavScreen.Login.route, nav.currentDestination?.route)
    }
}
