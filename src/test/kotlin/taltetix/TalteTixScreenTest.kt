/*
 * Opens a meta deck from the decks screen and imports it into deck creation, checking the detail
 * view and the new deck's position and card count. The test gives the Purchases shared instance a
 * premium entitlement and builds AppGraph. It activates remote config, saves the world catalogue
 * and signs in anonymously. It then mounts a NavHost with the decks, meta-deck detail and
 * deck-creation routes. The finally block clears the entitlement whether the test passes or fails.
 */
package taltetix

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onFirst
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.nav.AppState
import app.nav.DeckScreenComposable
import app.nav.DeckSelectionComposable
import app.nav.ListRoute
import app.nav.NavScreen
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Store
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.saveWorldCatalogue

@RunWith(RobolectricTestRunner::class)
class TalteTixScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aMetaDeckShowsItsCardsAndImportOpensDeckCreationWithThem() {
        // Purchases is configured only when reading sharedInstance throws, so a process that
        // already configured it reuses that instance.
        runCatching { Purchases.sharedInstance }.getOrElse { Purchases.configure("test") }
        // The premium entitlement is granted before any screen composes and is emptied again in
        // finally.
        Purchases.sharedInstance.activeEntitlements = mapOf("premium" to EntitlementInfo("premium", "premium_year", Store.PLAY_STORE, null))
        try {
            // AppGraph is built only for its init side effects: the local host starts and the
            // remote config file property is set.
            AppGraph()
            runBlocking {
                Firebase.remoteConfig.fetchAndActivate()
                saveWorldCatalogue()
            }
            FirebaseAuth.getInstance().signInAnonymously()
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
                val navController = rememberNavController()
                BaseTheme {
                    NavHost(navController, startDestination = NavScreen.Decks.route) {
                        composable(NavScreen.Decks.route) { DeckScreenComposable(navController)(this) }
                        // TalteTixDetail is a typed route, so it is registered with composable<>
                        // and ListRoute receives the back-stack entry.
                        composable<NavScreen.TalteTixDetail> { ListRoute(navController).content(this, it) }
                        composable(NavScreen.DeckCreate.route) { DeckSelectionComposable(navController)(this) }
                    }
                }
            }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Red Luffy").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Red Luffy").performClick()
            // the meta deck's leader and its cards: 4 Nami and 4 Usopp
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Import").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("#1").assertExists()
            // 8 is the meta deck's card count: 4 Nami plus 4 Usopp.
            compose.onNodeWithText("8").assertExists()
            compose.onNodeWithContentDescription("Card Nami").assertExists()
            compose.onNodeWithContentDescription("Card Usopp").assertExists()

            compose.onNodeWithText("Import").performClick()
            // The creation screen's counter reads 8/50 once the eight imported cards are in the
            // new deck.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("8/50").fetchSemanticsNodes().isNotEmpty() }
            // the deck's name, in the header and the name field
            compose.onAllNodesWithText("Red Luffy").onFirst().assertExists()
            // the imported deck is a new deck (first position) with the meta deck's cards
            val imported = AppState.deck!!
            // Position 0 marks a new deck in first place, and 8 matches the meta deck's card
            // count.
            assertEquals(listOf(0, 8), listOf(imported.position, imported.nbCardsSelected()))
        } finally {
            Purchases.sharedInstance.activeEntitlements = emptyMap()
        }
    }
}
