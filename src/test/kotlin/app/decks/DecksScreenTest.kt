/*
 * Tests the decks list for a free user and for a subscribed user. openDecks seeds remote config,
 * the sample catalogue and one stored deck, signs in anonymously and shows the decks screen beside
 * a stub paywall. The free user sees only their own deck and is sent to the paywall for meta
 * decks. The subscribed user sees meta decks built from the catalogue. The premium entitlement is
 * set before openDecks and cleared in finally, so other tests in the same process start without
 * it.
 */
package app.decks

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.cards.model.DeckEntity
import app.nav.DeckScreenComposable
import app.nav.NavScreen
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Store
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.saveWorldCatalogue

@RunWith(RobolectricTestRunner::class)
class DecksScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This is shared setup that ends once the stored deck "My Luffy" is on screen.
     */
    private fun openDecks() {
        val graph = AppGraph()
        runBlocking {
            Firebase.remoteConfig.fetchAndActivate() // as the splash screen does
            saveWorldCatalogue()
            // One entry with count 4 becomes the "Monkey D. Luffy · 4" line checked below.
            graph.db.quotaDao.insertDeck(DeckEntity("us/OP01-003", 1_700_000_000_000, "My Luffy", 0,
                """[{"first":"us/OP01-016","second":1700000000000,"third":4}]"""))
        }
        FirebaseAuth.getInstance().signInAnonymously()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Decks.route) {
                    composable(NavScreen.Decks.route) { DeckScreenComposable(navController)(this) }
                    // A stub text lets the test detect that navigation reached the paywall.
                    composable(NavScreen.Paywall.route) { Text("paywall") }
                }
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("My Luffy").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun decksShowTheUsersDecksAndSendTheUnpaidUserToThePaywallForMetaDecks() {
        openDecks()
        compose.onNodeWithText("MY DECKS").assertExists()
        compose.onNodeWithText("Monkey D. Luffy · 4").assertExists()
        // "Red Luffy" is a meta deck, so without a subscription it must not appear.
        compose.onNodeWithText("Red Luffy").assertDoesNotExist()
        compose.onNodeWithText("SHOW META DECKS").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("paywall").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aSubscribedUserSeesTheMetaDecksBuiltFromTheCatalogueByShare() {
        // Purchases is configured only when reading sharedInstance fails, so a second test in the
        // same process reuses the existing instance.
        runCatching { Purchases.sharedInstance }.getOrElse { Purchases.configure("test") }
        // The "premium" entitlement is what the screen reads as a subscribed user.
        Purchases.sharedInstance.activeEntitlements = mapOf("premium" to EntitlementInfo("premium", "premium_year", Store.PLAY_STORE, null))
        try {
            openDecks()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Red Luffy").fetchSemanticsNodes().isNotEmpty() }
            // The share shown for a meta deck is checked as a formatted percentage.
            compose.onNodeWithText("12.5 %").assertExists()
            compose.onNodeWithText("Red Whitebeard").assertExists()
            // A subscribed user already sees the meta decks, so the button that would lead to the
            // paywall is absent.
            compose.onNodeWithText("SHOW META DECKS").assertDoesNotExist()
        } finally {
            // The entitlement is reset even when an assertion fails, so later tests do not inherit
            // it.
            Purchases.sharedInstance.activeEntitlements = emptyMap()
        }
    }
}
