/*
 * Builds a deck around the OP01-003 leader and adds cards from the selection screen. It checks
 * that only cards of the leader's colour are offered, that a fifth copy is refused, and that the
 * filter sheet narrows the list by rarity and resets. It then checks that the deck screen lists
 * the copies. AppState.deck is set before the content is composed, and the test moves between
 * screens with UI clicks and back presses.
 */
package app.deck.cards

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.nav.AppState
import app.nav.DeckSelectionComposable
import app.nav.MainDeckContent
import app.nav.NavScreen
import app.remote.api.CollectionApi
import app.theme.BaseTheme
import domain.model.Deck
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.saveWorldCatalogue

@RunWith(RobolectricTestRunner::class)
class DeckCardsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun cardsOfTheLeadersColourAreAddedUpToFourCopies() {
        // Built only to set up the global Koin context read on the next line.
        AppGraph()
        val koin = GlobalContext.get()
        // The catalogue is saved first, because the leader card is read from it to create the
        // deck.
        AppState.deck = runBlocking {
            saveWorldCatalogue()
            Deck.create(koin.get<CollectionApi>().getCard("us/OP01-003").first())
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.DeckCreate.route) {
                    composable(NavScreen.DeckCreate.route) { DeckSelectionComposable(navController)(this) }
                    composable(NavScreen.DeckCards.route) { MainDeckContent(navController).content(this) }
                }
            }
        }
        // 0/50 is shown for a deck holding only its leader.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("0/50").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Select Cards").performClick()
        // the red cards for the red leader, not the green Zoro nor the other leader
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Nami", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Marco", substring = true).assertExists()
        compose.onAllNodesWithText("Roronoa Zoro", substring = true).assertCountEquals(0)
        compose.onAllNodesWithText("Edward Newgate", substring = true).assertCountEquals(0)

        // Each click adds one copy, and the selection screen shows the count zero-padded, from
        // 01/50 to 04/50.
        for (count in 1..4) {
            compose.onNodeWithContentDescription("Add Nami").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("0$count/50").fetchSemanticsNodes().isNotEmpty() }
        }
        // a fifth copy is refused
        compose.onNodeWithContentDescription("Add Nami").performClick()
        compose.waitForIdle()
        // The count stays at 04/50 after the refused click.
        compose.onNodeWithText("04/50").assertExists()

        // the filter icon opens the filter sheet, whose rarity the picker applies: the commons alone
        compose.onNodeWithContentDescription("Filter").performClick()
        // The UC chip appearing shows that the sheet is open.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("UC").fetchSemanticsNodes().isNotEmpty() }
        // Choosing C hides Marco and keeps Nami.
        compose.onNodeWithText("C").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Marco", substring = true).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Nami", substring = true).assertExists()
        // its reset gives every card back
        compose.onNodeWithContentDescription("Icon Start Bottom Sheet").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Marco", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // This back press and the next one lead back to the deck screen, which shows the count
        // without padding.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()

        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("4x Nami").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("4/50").assertExists()
    }
}
