/*
 * Covers the admin tools reached from Settings and the card list scraper. The app.variant system
 * property selects debug or release behaviour, and it is cleared after every test. openSettings
 * prepares remote config, an anonymous sign-in and the Facebook SDK's provider. It then renders
 * Settings with the Generator and Login destinations beside it and waits for the general title.
 * The scraper test needs no UI: it decodes the scraper's JSON with the app's own Json
 * configuration.
 */
package presentation.scenes.generator

import android.content.ClipboardManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.card.CardData
import app.core.GameState
import app.core.callbackManagerLocal
import app.nav.GeneratorContent
import app.nav.NavScreen
import app.nav.NavigateSettingsContent
import app.nav.composableDefault
import app.prefs.AppPreferences
import app.presentation.extensions.buildJsonConfig
import app.scraper.CardScraper
import app.theme.BaseTheme
import com.facebook.CallbackManager
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppGraph

@RunWith(RobolectricTestRunner::class)
class GeneratorScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Kotlin runs the init block and property initializers in declaration order. So the Koin graph
     * exists before prefs is resolved on the next line.
     */
    init { AppGraph() }
    private val prefs: AppPreferences = GlobalContext.get().get()

    /**
     * The release test sets no variant and expects admin mode to be refused. JUnit gives no order
     * between tests, so the debug value set by another test must not outlive it.
     */
    @After
    fun release() { System.clearProperty("app.variant") }

    /** Settings, with the data tools and a sign-in stop registered as MainNavHost registers them. */
    private fun openSettings() {
        // The config fetch is awaited, so the activated values are in place before Settings first
        // composes.
        runBlocking { Firebase.remoteConfig.fetchAndActivate() }
        // Starts an anonymous sign-in; its result is not awaited here.
        FirebaseAuth.getInstance().signInAnonymously()
        // Robolectric does not create the manifest's content providers, so the Facebook SDK's init
        // provider is set up by hand.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val nav = rememberNavController()
            // A fresh Facebook CallbackManager is supplied through callbackManagerLocal around the
            // whole host, for the screens below that read it.
            CompositionLocalProvider(callbackManagerLocal provides CallbackManager.Factory.create()) {
                BaseTheme {
                    NavHost(nav, startDestination = NavScreen.Settings.route) {
                        composableDefault(NavScreen.Settings.route) { NavigateSettingsContent(nav).Content(this) }
                        composableDefault(NavScreen.Generator.route) { GeneratorContent(nav).Content(this) }
                        // Login draws nothing; it only gives navigation to sign-in a destination.
                        composableDefault(NavScreen.Login.route) {}
                    }
                }
            }
        }
        waitFor("GENERAL TITLE")
    }

    /**
     * Polls for up to 60 seconds. Each check first idles the main Looper so work posted to it
     * runs, then looks for any node whose text contains the given text.
     */
    private fun waitFor(text: String) = compose.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun inTheDebugVariantAdminModeOpensTheToolsThatGenerateTheMetaDecksFromTheSamplePages() {
        // Set before Settings is composed, so the screen sees the debug variant from its first
        // frame.
        System.setProperty("app.variant", "debug")
        // Starting from false makes the click below a real change from off to on.
        prefs.setAdminModeEnable(false)
        openSettings()
        compose.onNodeWithText("ADMIN MODE").performScrollTo().performClick()
        // GENERATOR is missing in the release test and appears here after the toggle, so waiting
        // for it also waits for admin mode to take effect.
        waitFor("GENERATOR")
        assertTrue(prefs.getAdminModeEnable())
        compose.onNodeWithText("GENERATOR").performScrollTo().performClick()
        // the two decks of the deck list page, each with the cards of its first list
        waitFor("Green Zoro")
        compose.onNodeWithText("Red Luffy", substring = true).assertExists()
        // In Kotlin, \\n is a backslash followed by n, not a line break, so the shown deck text
        // holds escaped separators. The text lists 1 of OP01-001, 4 of OP01-016 and 4 of ST01-002.
        compose.onNodeWithText("1xOP01-001\\n4xOP01-016\\n4xST01-002", substring = true).assertExists()
        compose.onNodeWithText("COPY").performClick()
        val clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // COPY puts the generated JSON on the clipboard; the check looks for a share field of 8.0
        // in the first clip item.
        assertTrue(clip.getItemAt(0).text.contains("\"share\":8.0"))
    }

    @Test
    fun theReleaseBuildKeepsAdminModeAndTheToolsOff() {
        prefs.setAdminModeEnable(true) // saved by an earlier debug build
        // With app.variant unset, GameState refuses admin mode before anything is rendered.
        assertFalse(GameState.isAdminModeAllowed())
        openSettings()
        compose.onNodeWithText("ADMIN MODE").assertDoesNotExist()
        compose.onNodeWithText("GENERATOR").assertDoesNotExist()
        // The value reads false here even though true was stored at the start of this test.
        assertFalse(prefs.getAdminModeEnable())
    }

    @Test
    fun theCardListScraperReadsCostOrLifeFromOneElementAndDashesAsNone() = runBlocking {
        // Takes the first emission of the scraper's flow, a JSON string of cards. The second
        // argument becomes the prefix of each picture path, as pictures/OP01-001.png shows below.
        val json = CardScraper.fetchCardList("569101", "pictures", false, false, false).first()
        // Destructuring takes the list's first two elements and throws if the list holds fewer.
        val (leader, character) = buildJsonConfig(true).decodeFromString<List<CardData>>(json)
        assertEquals(listOf("Sample Captain", "Sample Navigator"), listOf(leader.name, character.name))
        // The leader has a life of 5 and no cost; its counter also decodes to null.
        assertEquals(listOf(null, 5, 5000, null, "pictures/OP01-001.png"), listOf(leader.cost, leader.life, leader.power, leader.counter, leader.picture))
        // The character has the opposite: a cost of 3 and no life. Each card fills cost or life,
        // never both.
        assertEquals(listOf(3, null, 1000, 2), listOf(character.cost, character.life, character.counter, character.number))
        assertNull(character.effect)
        assertEquals("Play this card.", character.trigger)
    }
}
