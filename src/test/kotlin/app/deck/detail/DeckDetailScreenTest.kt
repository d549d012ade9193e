/*
 * Drives the deck detail screen end to end: it stores a deck with a leader and two card entries,
 * opens the detail route above a stub decks screen, and checks the name, leader code, card total
 * and a card image. It then exports the deck as text to the clipboard, closes the export sheet
 * with back, and deletes the deck. The deletion is confirmed through the deck API from the Koin
 * context that AppGraph leaves running. The steps depend on each other in order, and each one
 * waits on text appearing or disappearing before the next.
 */
package app.deck.detail

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.cards.model.DeckEntity
import app.nav.DetailRoute
import app.nav.NavScreen
import app.remote.api.DeckSyncApi
import app.theme.BaseTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.saveWorldCatalogue

@RunWith(RobolectricTestRunner::class)
class DeckDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun detailShowsTheDecksCardsExportsItsTextAndDeletesIt() {
        val graph = AppGraph()
        // The Koin context is read only after AppGraph() is built, because the test relies on that
        // construction having started it.
        val koin = GlobalContext.get()
        // The same value is both part of the deck's key and the second argument of
        // NavScreen.DeckDetail, so the route finds the deck inserted here. The two card entries
        // use time and time + 1.
        val time = 1_700_000_000_000
        runBlocking {
            saveWorldCatalogue()
            // The entries are JSON objects with first/second/third fields: card id, a time value
            // and a count. Here that is 4 of OP01-016 and 2 of OP01-025, which later gives the
            // total of 6.
            graph.db.quotaDao.insertDeck(DeckEntity("us/OP01-003", time, "My Luffy", 0,
                """[{"first":"us/OP01-016","second":$time,"third":4},{"first":"us/OP01-025","second":${time + 1},"third":2}]"""))
        }
        // This is captured from inside the composition so the test can read what the export button
        // puts on the clipboard.
        var clipboard: ClipboardManager? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            clipboard = LocalClipboardManager.current
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Decks.route) {
                    composable(NavScreen.Decks.route) { Text("decks") }
                    // The detail destination gets its content from DetailRoute, with the
                    // NavBackStackEntry passed as it.
                    composable<NavScreen.DeckDetail> { DetailRoute(navController).content(this, it) }
                }
                // Navigation happens after the host is composed, so Decks stays on the back stack
                // beneath the detail. Deleting the deck therefore lands back on the "decks" stub.
                LaunchedEffect(Unit) { navController.navigate(NavScreen.DeckDetail("us/OP01-003", time, "My Luffy")) }
            }
        }
        // The deck name is the sign that the deck was loaded from the database.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("My Luffy").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("OP01-003").assertExists()
        // 4 Nami and 2 Zoro
        compose.onNodeWithText("6").assertExists()
        compose.onNodeWithContentDescription("Card Nami").assertExists()

        compose.onNodeWithContentDescription("Export").performClick()
        // The export sheet opens asynchronously, so the copy button is awaited before it is
        // clicked.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("DECK COPY").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("DECK COPY").performClick()
        compose.waitForIdle()
        // The export text starts with the leader as 1x, followed by each card as count x code in
        // stored order, joined by newlines.
        assertEquals("1xOP01-003\n4xOP01-016\n2xOP01-025", clipboard!!.getText()!!.text)

        // back closes the export sheet
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        // The sheet has to be gone before Delete is tapped, or the tap could land on the sheet.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("DECK COPY").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("YES").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("YES").performClick()
        // The confirmed delete pops back to the stub, which shows "decks".
        compose.waitUntil(10_000) { compose.onAllNodesWithText("decks").fetchSemanticsNodes().isNotEmpty() }
        // The deck API returns an empty list once the only stored deck is removed.
        assertEquals(emptyList<Any>(), runBlocking { koin.get<DeckSyncApi>().getDecks().first() })
    }
}
