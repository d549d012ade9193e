/*
 * Walks the new-deck flow. The deck-creation screen opens the leader search. Both sample leaders
 * are listed, typing "Luffy" narrows the list to one, and picking it creates the deck kept in
 * AppState. The NavHost has just the creation and leader-search destinations, and each step waits
 * for the UI to settle before the next action.
 */
package app.deck.lead

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.nav.AppState
import app.nav.DeckSelectionComposable
import app.nav.FilterSearchComposable
import app.nav.NavScreen
import app.theme.BaseTheme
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
class DeckLeadScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theChosenLeaderStartsTheNewDeck() {
        // AppGraph() is built only for its setup side effects, and its result is not kept.
        AppGraph()
        runBlocking {
            saveWorldCatalogue()
        }
        // AppState.deck is shared state outside the composition. Clearing it means the final
        // assertion reads the deck created in this run, not one left from another test.
        AppState.deck = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.DeckCreate.route) {
                    composable(NavScreen.DeckCreate.route) { DeckSelectionComposable(navController)(this) }
                    composable(NavScreen.DeckLead.route) { FilterSearchComposable(navController)(this) }
                }
            }
        }
        // "Select Leader" on the creation screen leads to the leader search destination.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Select Leader").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Select Leader").performClick()
        // both leaders of the sample catalogue, then the search keeps one
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Edward Newgate", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Monkey D. Luffy", substring = true).assertExists()
        // The search screen has a single text field, found by its set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("Luffy")
        // Both conditions are awaited together so the click below does not race the filtering.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Edward Newgate", substring = true).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodesWithText("Monkey D. Luffy", substring = true).fetchSemanticsNodes().isNotEmpty()
        }

        compose.onNodeWithText("Monkey D. Luffy", substring = true).performClick()
        // The "0/50" label marks the return to the new deck screen after the pick.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("0/50").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Monkey D. Luffy", AppState.deck!!.leader.name)
    }
}
