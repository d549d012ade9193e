/*
 * Drives the JalteFen series filter. It is reached from the Series screen of the world catalogue
 * through its Filter icon, with both routes hosted in one NavHost. Tests prepare the sample
 * catalogue, open the filter with openFilterFromSeries and act on it. They then check the result
 * both on screen and through the SerieApi and SettingsApi resolved from Koin. Saving and redrawing
 * happen asynchronously, so each check first polls either the semantics tree or those APIs.
 */
package jaltefen

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.nav.JalteFenRoute
import app.nav.NavScreen
import app.nav.SeriesRoute
import app.nav.composableDefault
import app.cards.model.CollectionEntity
import app.remote.api.SerieApi
import app.remote.api.SettingsApi
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.carddetail.catalogue

@RunWith(RobolectricTestRunner::class)
class JalteFenScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun eachSerieCountsItsOwnCardsAHiddenOneLeavesTheSeriesListAndTheOrderIsSaved() {
        // catalogue returns the graph whose database the test writes to directly.
        val graph = catalogue()
        FirebaseAuth.getInstance().signInAnonymously()
        // two cards of Romance Dawn owned, then the series counted again as the sync counts them
        val series = GlobalContext.get().get<SerieApi>()
        runBlocking {
            // One collection entry for each of the two card ids, with no buy price.
            graph.db.syncDao.insertEntities(listOf("us/OP01-003", "us/OP01-016").map {
                CollectionEntity(it, 1_700_000_000_000, null, "EUR", null, "NM", "EN", "UNLIMITED", null, null, null, null, null, null, null, null, null)
            })
            // Blocking on the first emission makes the recount finish before the screen opens.
            series.refreshSeries().first()
        }
        openFilterFromSeries()

        // the series of the first category, each with its own count, the set's head with its share
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("2/3") and hasAnySibling(hasText("Romance Dawn"))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("0/2") and hasAnySibling(hasText("Paramount War"))).assertExists()
        // The head's 40% matches 2 owned out of the 3 + 2 cards counted above.
        compose.onNodeWithText("40%").assertExists()

        // hiding one and turning the order over
        compose.onNode(hasContentDescription("Visibility") and hasAnySibling(hasText("Romance Dawn"))).performClick()
        compose.waitUntil(10_000) { runBlocking { series.getSeries().first().first { it.name == "Romance Dawn" }.isHide() } }
        // The order flag is read before the click, so the wait accepts a change in either
        // direction.
        val ascending = runBlocking { GlobalContext.get().get<SettingsApi>().getWorldSerieOrderAsc().first() }
        compose.onNodeWithContentDescription("Sort").performClick()
        compose.waitUntil(10_000) { runBlocking { GlobalContext.get().get<SettingsApi>().getWorldSerieOrderAsc().first() } != ascending }

        // back on Series, the hidden serie is gone
        compose.onNodeWithContentDescription("Back").performClick()
        // Back on Series, OP02 must show while no node shows OP01.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("OP02").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(compose.onAllNodesWithText("OP01").fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theSetHeadOfACategoryWithASingleSerieHidesItsSerie() {
        catalogue()
        FirebaseAuth.getInstance().signInAnonymously()
        val series = GlobalContext.get().get<SerieApi>()
        openFilterFromSeries()

        // the Starter category holds one serie, Straw Hat Crew, the only one of its set Deck
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Starter", ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
        // Opening the Starter category in the filter lists its single serie.
        compose.onNodeWithText("Starter", ignoreCase = true).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Straw Hat Crew").fetchSemanticsNodes().isNotEmpty() }
        // The head's own toggle is clicked, not the serie's, and the wait requires the serie
        // itself to be stored as hidden.
        compose.onNodeWithContentDescription("Visibility Deck").performClick()
        compose.waitUntil(10_000) { runBlocking { series.getSeries().first().first { it.name == "Straw Hat Crew" }.isHide() } }
    }

    // Series of the world catalogue, then its Filter icon, which opens the series filter
    private fun openFilterFromSeries() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Series("world")) {
                    composableDefault<NavScreen.Series> { SeriesRoute(navController).Content(this, it) }
                    composableDefault<NavScreen.JalteFen> { JalteFenRoute(navController).Content(this, it) }
                }
            }
        }
        // Waits for OP01 so the Filter click lands on a loaded Series screen. Callers then wait on
        // the filter's own content.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("OP01").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Filter").performClick()
    }
}
