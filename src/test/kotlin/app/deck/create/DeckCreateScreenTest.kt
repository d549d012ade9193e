/*
 * Covers the deck list, creation and edit screens. The first test creates a deck, opens a stored
 * deck for editing and saves it under a new name. The second test swaps a deck card for another
 * version of the same number through the Change sheet. Decks are inserted through the DAO and read
 * back as domain decks. Each deck is handed to the screens through AppState.deck before the edit
 * screen is shown.
 */
package app.deck.create

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.cards.model.DeckEntity
import app.nav.AppState
import app.nav.DeckScreenComposable
import app.nav.DeckSelectionComposable
import app.nav.DeckSelectionEditComposable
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
class DeckCreateScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun createDeckOpensTheCreateScreenAndEditShowsAndSavesTheDeck() {
        val graph = AppGraph()
        val koin = GlobalContext.get()
        val time = 1_700_000_000_000
        val deck = runBlocking {
            saveWorldCatalogue()
            // The deck holds two cards as JSON triples of card id, stamp and count: 4 and 2
            // copies. The stamps time and time + 1 are distinct.
            graph.db.quotaDao.insertDeck(DeckEntity("us/OP01-003", time, "My Luffy", 0,
                """[{"first":"us/OP01-016","second":$time,"third":4},{"first":"us/OP01-025","second":${time + 1},"third":2}]"""))
            // single() fails unless exactly one deck is stored.
            koin.get<DeckSyncApi>().getDecks().first().single()
        }
        // The controller is captured from the composition, so the test can navigate outside the
        // UI.
        var nav: NavHostController? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            nav = navController
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Decks.route) {
                    composable(NavScreen.Decks.route) { DeckScreenComposable(navController)(this) }
                    composable(NavScreen.DeckCreate.route) { DeckSelectionComposable(navController)(this) }
                    composable(NavScreen.DeckEdit.route) { DeckSelectionEditComposable(navController)(this) }
                }
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("MY DECKS").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Create Deck").performClick()
        // a new deck has no leader yet
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Select Leader").fetchSemanticsNodes().isNotEmpty() }

        // The deck is set and the navigation runs together on the idle UI thread, so the edit
        // screen finds the deck when it opens.
        compose.runOnIdle { AppState.deck = deck; nav!!.navigate(NavScreen.DeckEdit.route) }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("My Luffy").fetchSemanticsNodes().isNotEmpty() }
        // 4 Nami and 2 Zoro
        compose.onNodeWithText("6/50").assertExists()

        // Save writes the deck under the typed name and closes the screen
        compose.onNodeWithText("Deck name").performTextReplacement(" Red Luffy ")
        compose.onNodeWithText("Save").performClick()
        // After Save the edit screen closes. Its back stack, Decks then DeckCreate then DeckEdit,
        // brings back the create screen's Select Leader.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Select Leader").fetchSemanticsNodes().isNotEmpty() }
        val saved = runBlocking { koin.get<DeckSyncApi>().getDecks().first() }.single()
        // The saved deck keeps the 6 cards under the trimmed name.
        assertEquals("Red Luffy" to 6, saved.name to saved.nbCardsSelected())
    }

    @Test
    fun changeGivesTheDeckCardTheVersionChosenInTheSheet() {
        val graph = AppGraph()
        val time = 1_700_000_000_000
        val deck = runBlocking {
            saveWorldCatalogue()
            // an alternate art of Zoro: another card of his number
            val zoro = graph.db.categoryDao.findByExactNameOrRarity("OP01-025").single()
            // A copy is stored under another id, name and rarity, to act as the other version.
            graph.db.categoryDao.replaceAllCards(listOf(zoro.copy(id = "us/OP01-025_p1", name = "Roronoa Zoro (Parallel)", rarity = "SP")))
            // The deck holds 2 copies of the first Zoro.
            graph.db.quotaDao.insertDeck(DeckEntity("us/OP01-003", time, "My Luffy", 0, """[{"first":"us/OP01-025","second":$time,"third":2}]"""))
            GlobalContext.get().get<DeckSyncApi>().getDecks().first().single()
        }
        AppState.deck = deck
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.DeckEdit.route) {
                    composable(NavScreen.DeckEdit.route) { DeckSelectionEditComposable(navController)(this) }
                }
            }
        }
        // Waits for the deck's line before pressing Change.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("2x Roronoa Zoro").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Change").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Card Roronoa Zoro (Parallel)").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Card Roronoa Zoro (Parallel)").performClick()
        // The line keeps its 2 copies but now names the chosen version.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("2x Roronoa Zoro (Parallel)").fetchSemanticsNodes().isNotEmpty() }
    }
}
