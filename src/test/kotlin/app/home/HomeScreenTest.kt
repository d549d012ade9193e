/*
 * Renders the home screen inside a one-route NavHost on a Robolectric activity and checks it
 * through Compose semantics: the tiles, the premium offer, and a sync started by the Sync button.
 * Remote Config is fetched and an anonymous sign-in made before content is set, so the screen
 * starts from the state the splash would leave. Texts are resolved from the string resources the
 * screen uses, so the assertions follow the app's wording rather than fixed strings.
 */
package app.home

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.nav.MainScreenContent
import app.nav.NavScreen
import app.res.Res
import app.res.home_cards
import app.res.home_decks
import app.res.home_favorites
import app.res.home_my_stats
import app.res.home_premium_button
import app.res.home_settings
import app.res.home_store_info
import app.res.home_title
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Resolves a string resource synchronously, because the assertions that use it run outside any
     * coroutine.
     */
    private fun text(res: StringResource) = runBlocking { getString(res) }

    @Test
    fun homeShowsItsTilesAndThePremiumOfferAndTheSyncButtonSyncs() {
        // Built only for its side effects; the instance itself is not kept.
        AppGraph()
        runBlocking { Firebase.remoteConfig.fetchAndActivate() } // as the splash screen does
        FirebaseAuth.getInstance().signInAnonymously()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Home.route) {
                    composable(NavScreen.Home.route) { MainScreenContent(navController).Content(this) }
                }
            }
        }
        val cards = text(Res.string.home_cards)
        // The cards tile marks that the screen has composed; waiting up to 10 s covers its
        // asynchronous loading before the other tiles are asserted.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(cards).fetchSemanticsNodes().isNotEmpty() }
        listOf(Res.string.home_favorites, Res.string.home_my_stats, Res.string.home_decks, Res.string.home_settings,
            Res.string.home_store_info).forEach { compose.onNodeWithText(text(it)).assertExists() }
        // the paywall is on in Remote Config and the billing stand-in answers unpaid: the offer shows
        compose.onNodeWithText(text(Res.string.home_premium_button).uppercase()).assertExists()
        compose.onNodeWithText("P L U S").assertDoesNotExist()

        // The home title text marks a finished sync: it must be absent before the click and is
        // awaited for up to 20 s after it.
        val done = text(Res.string.home_title)
        compose.onNodeWithText(done).assertDoesNotExist()
        compose.onNodeWithContentDescription("Sync").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText(done).fetchSemanticsNodes().isNotEmpty() }
    }
}
