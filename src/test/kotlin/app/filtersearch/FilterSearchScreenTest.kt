/*
 * Tests the filter sheet of the search screen. open() seeds the catalogue, optionally the sample
 * collection, and clears the shared AppState.filterSearch, then shows search with the filter sheet
 * as a second destination. Each test picks a filter on the sheet and waits until
 * AppState.filterSearch holds it. Pressing back then returns to the search, where the results are
 * checked. One test narrows by rarity and resets it, and the other filters by owned copies that
 * were not sold.
 */
package app.filtersearch

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.nav.AppState
import app.nav.FilterSheetContent
import app.nav.NavScreen
import app.nav.SearchRoute
import app.nav.composableDefault
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.SampleCollection
import testing.saveWorldCatalogue
import domain.model.enumclass.FilterCollectionEnum

/** Job 16: More filters opens the filter sheet; a chosen rarity narrows the search, reset gives the cards back. */
@RunWith(RobolectricTestRunner::class)
class FilterSearchScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * This is set in open() so back() can reach the activity's back dispatcher.
     */
    private lateinit var activity: ComponentActivity

    /** Back from the filter sheet: the search runs with the filter it keeps. */
    private fun back() = compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * owned also saves the sample collection that the owned-copies filter counts.
     */
    private fun open(owned: Boolean = false) {
        AppGraph()
        runBlocking {
            Firebase.remoteConfig.fetchAndActivate()
            saveWorldCatalogue()
        }
        if (owned) SampleCollection.save()
        FirebaseAuth.getInstance().signInAnonymously()
        // AppState.filterSearch is shared across tests and is read later for assertions, so it
        // starts cleared.
        AppState.filterSearch = null
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Search()) {
                    composableDefault<NavScreen.Search> { SearchRoute(navController).content(this, it) }
                    // The filter sheet is a separate destination, which back pops to return to the
                    // search.
                    composableDefault(NavScreen.FilterSearch.route) { FilterSheetContent(navController).content(this) }
                }
            }
        }
        // Nami in the unfiltered results shows the first search finished.
        waitFor("Nami")
    }

    @Test
    fun aChosenRarityNarrowsTheSearchAndResetClearsIt() {
        open()
        compose.onNodeWithText("Roronoa Zoro").assertExists()

        compose.onNodeWithText("More filters").performClick()
        // the sheet's rarity row, scrolled to its SR chip
        waitFor("UC")
        // The rarity row is lazy, so SR may not be composed yet. The row is found as the
        // scrollable node holding "UC" and scrolled by key.
        compose.onNode(hasScrollToKeyAction() and hasAnyDescendant(hasText("UC"))).performScrollToKey("SR")
        compose.onNodeWithText("SR").performClick()
        // The test waits until the selection reaches AppState before going back, so the search
        // runs with it.
        compose.waitUntil(5_000) { AppState.filterSearch?.raritiesSelected() == true }
        back()

        // "Reset filters" appears only while a filter is active.
        waitFor("Reset filters")
        waitFor("Roronoa Zoro")
        compose.onNodeWithText("Nami").assertDoesNotExist()
        // Exactly one rarity is selected, and it is SR.
        assertTrue(AppState.filterSearch!!.raritiesSelector.single { it.isSelected }.rarity == "SR")

        // the query narrows within the filter: a name outside it finds nothing
        compose.onNode(hasSetTextAction()).performTextReplacement("nami")
        // A name outside the SR filter gives the empty-result message rather than the card.
        waitFor("No card found")

        compose.onNodeWithText("Reset filters").performClick()
        waitFor("Nami")
        // With the filter cleared, the reset button is hidden again.
        compose.onNodeWithText("Reset filters").assertDoesNotExist()
    }

    @Test
    fun theOwnedCopiesFilterCountsTheCopiesNotSold() {
        open(owned = true)
        compose.onNodeWithText("More filters").performClick()
        // The collection controls load with the sheet and may come late.
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("Collection Plus").fetchSemanticsNodes().isNotEmpty() }
        // at least two copies: Nami alone; Luffy and Newgate have one, Zoro's one is sold
        compose.onNodeWithContentDescription("Collection Plus").performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Up").fetchSemanticsNodes().isNotEmpty() }
        // One tap on Up is expected to move the threshold to PLUS(2).
        compose.onNodeWithContentDescription("Up").performScrollTo().performClick()
        // The wait is on the stored filter value, not the UI, before going back.
        compose.waitUntil(5_000) { AppState.filterSearch?.collectionEnum == FilterCollectionEnum.PLUS(2) }
        back()
        waitFor("Nami")
        // Luffy and Zoro do not reach two copies that were not sold, so they are filtered out
        // while Nami stays.
        compose.onNodeWithText("Monkey D. Luffy").assertDoesNotExist()
        compose.onNodeWithText("Roronoa Zoro").assertDoesNotExist()
    }
}
