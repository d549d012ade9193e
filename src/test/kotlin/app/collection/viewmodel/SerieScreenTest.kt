/*
 * Drives the series and serie screens through Compose tests on a Robolectric activity. The
 * scenarios are ticking a card, multi-select add and remove, smart add by rarity, a rarity filter
 * that is stored and later reset, a sealed item, and a serie with no cards. Each test seeds the
 * catalogue, then calls show() to sign in and build a NavHost with only the two screens. It then
 * waits for the text or description each step needs before acting. Several tests also read the
 * database or the SerieApi through the graph or Koin, to check what the UI wrote.
 */
package app.collection.viewmodel

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import app.remote.api.SerieApi
import app.res.Res
import app.res.add
import app.res.remove
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.nav.NavScreen
import app.nav.SerieRoute
import app.nav.SeriesRoute
import app.nav.composableDefault
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.carddetail.catalogue

@RunWith(RobolectricTestRunner::class)
class SerieScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Polls for up to 10 seconds until any node carries the text. The test fails if none appears
     * in time.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private lateinit var activity: ComponentActivity

    /**
     * Runs on the idle UI thread and uses the activity's back dispatcher, the same path as a
     * system back press.
     */
    private fun back() = compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * By default the app starts on the world series list. A test can pass a serie route to open
     * that serie directly.
     */
    private fun show(start: Any = NavScreen.Series("world")) {
        // Sign-in is started before the activity is built.
        FirebaseAuth.getInstance().signInAnonymously()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            BaseTheme {
                // Only the series list and the serie screen are registered, so every navigation in
                // these tests stays between them.
                NavHost(navController, startDestination = start) {
                    composableDefault<NavScreen.Series> { SeriesRoute(navController).Content(this, it) }
                    composableDefault<NavScreen.Serie> { SerieRoute(navController).Content(this, it) }
                }
            }
        }
    }

    @Test
    fun aSerieShowsItsCardsAndATickedCardIsOwned() {
        catalogue()
        show()
        waitForText("OP01")
        compose.onNodeWithText("OP01").performClick()

        // the serie's cards, none owned yet
        waitForText("Monkey D. Luffy")
        compose.onNodeWithText("Roronoa Zoro").assertExists()
        compose.onNodeWithText("Nami").assertExists()
        // 0% is shown before any card has been ticked.
        compose.onNodeWithText("0%").assertExists()

        // ticking the first card makes it owned: one card of three
        compose.onAllNodesWithContentDescription("Check Card")[0].performClick()
        waitForText("33%")
    }

    @Test
    fun multiSelectAddsCopiesOfTheSelectedCardsAndRemovesThemAndTheSeriesCountFollows() {
        val graph = catalogue()
        show()
        waitForText("OP01")
        compose.onNodeWithText("OP01").performClick()
        waitForText("Monkey D. Luffy")

        // two copies of each of the three cards
        compose.onNodeWithContentDescription("Multi select").performClick()
        compose.onNodeWithContentDescription("Select all").performClick()
        compose.onNodeWithContentDescription("Add all").performClick()
        // Waits for the add dialog before pressing its Add button.
        waitForDescription("Add")
        compose.onNodeWithContentDescription("Add").performClick()
        // The dialog offers 2 as the number of copies.
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("Add").performClick()
        waitForText("100%")
        // 3 cards times 2 copies gives 6 stored rows.
        runBlocking { assertEquals(6, graph.db.syncDao.count()) }

        // the series list counts the three cards owned: its progress bar is full
        compose.onNodeWithContentDescription("Back").performClick()
        // Matches a progress bar at value 1 in the range 0 to 1, that is, a full bar.
        val full = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo(1f, 0f..1f))
        compose.waitUntil(10_000) { compose.onAllNodes(full).fetchSemanticsNodes().isNotEmpty() }

        // every entry of the selected cards removed
        compose.onNodeWithText("OP01").performClick()
        waitForText("100%")
        compose.onNodeWithContentDescription("Multi select").performClick()
        compose.onNodeWithContentDescription("Select all").performClick()
        compose.onNodeWithContentDescription("Remove all").performClick()
        // The remove label is read from the string resources, so the click matches whatever text
        // the resources hold.
        val remove = runBlocking { getString(Res.string.remove) }
        waitForText(remove)
        compose.onNodeWithText(remove).performClick()
        waitForText("0%")
        // No rows are left after the removal.
        runBlocking { assertEquals(0, graph.db.syncDao.count()) }
    }

    @Test
    fun smartAddAddsTheCardsOfTheChosenRarity() {
        val graph = catalogue()
        show()
        waitForText("OP01")
        compose.onNodeWithText("OP01").performClick()
        waitForText("Monkey D. Luffy")
        compose.onNodeWithContentDescription("Smart add").performClick()
        // The sheet's button is matched by the uppercased add string.
        val add = runBlocking { getString(Res.string.add) }.uppercase()
        waitForText(add)
        // the sheet's rarity chip, drawn after the header's
        compose.onAllNodesWithText("L").onLast().performClick()
        compose.onNodeWithText(add).performClick()
        waitForText("33%")
        // Only OP01-003, the card of rarity L, was added by smart add.
        runBlocking { assertEquals(listOf("us/OP01-003"), graph.db.syncDao.getAllEntities().map { it.cardId }) }
    }

    @Test
    fun aRarityChosenInTheFilterIsKeptByTheSerieAndNarrowsItsCardsUntilReset() {
        catalogue()
        val series = GlobalContext.get().get<SerieApi>()
        // The serie's id is looked up by its short name, so the stored filter can be read without
        // the UI.
        val id = runBlocking { series.getLocalSeries().first().first { it.shortName == "OP01" }.id }
        // Reads the rarities saved as selected in the serie's stored filter. This shows whether
        // the choice was written to the database and not only kept on screen.
        fun savedRarities() = runBlocking { series.getSerie(id).first().filter.raritiesSelector.filter { it.isSelected }.map { it.rarityCounter.rarity } }
        show()
        waitForText("OP01")
        compose.onNodeWithText("OP01").performClick()
        waitForText("Roronoa Zoro")

        // the sheet's rarity chip, drawn after the header's: Luffy alone, the serie's count unchanged
        compose.onNodeWithContentDescription("Filter").performClick()
        waitForDescription("Icon Start Bottom Sheet")
        compose.onAllNodesWithText("L").onLast().performClick()
        // Polls until Zoro has left the list, since the filter applies asynchronously.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Roronoa Zoro").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Monkey D. Luffy").assertExists()
        compose.onNodeWithText("Nami").assertDoesNotExist()
        compose.onNodeWithText("0%").assertExists()
        assertEquals(listOf("L"), savedRarities())

        // kept: the serie opened again shows Luffy alone
        back()
        back()
        waitForText("OP01")
        compose.onNodeWithText("OP01").performClick()
        waitForText("Monkey D. Luffy")
        compose.onNodeWithText("Roronoa Zoro").assertDoesNotExist()

        // reset gives every card back
        compose.onNodeWithContentDescription("Filter").performClick()
        waitForDescription("Icon Start Bottom Sheet")
        // Clicking the sheet's start icon resets the filter. The stored rarity list then becomes
        // empty.
        compose.onNodeWithContentDescription("Icon Start Bottom Sheet").performClick()
        waitForText("Roronoa Zoro")
        assertEquals(emptyList<String>(), savedRarities())
    }

    @Test
    fun aTickedSealedItemIsOwned() {
        val graph = catalogue()
        show()
        waitForText("OP01")
        compose.onNodeWithText("OP01").performClick()
        waitForText("Sealed")
        compose.onNodeWithText("Sealed").performClick()
        // Waits for the sealed tab's check icon before clicking it.
        waitForDescription("Check Card")
        compose.onNodeWithContentDescription("Check Card").performClick()
        // Polls the database until an entry with a sealed/ card id shows up.
        compose.waitUntil(10_000) { runBlocking { graph.db.syncDao.getAllEntities() }.any { it.cardId.contains("sealed/") } }
    }

    @Test
    fun aSerieWithNoCardsShowsNoneOwned() {
        catalogue()
        runBlocking {
            val series = GlobalContext.get().get<SerieApi>()
            val serie = series.getLocalSeries().first().first { it.shortName == "OP02" }
            // A copy of OP02 is saved under the id empty, with no cards and no sealed items.
            series.saveSerie(serie.copy(id = "empty", name = "Empty Set", shortName = "OP00", cards = emptyList(), sealed = emptyList())).first()
        }
        // Starts on the empty serie directly, without going through the list.
        show(NavScreen.Serie("empty"))
        waitForText("0%")
        // With no cards in the serie, no check icon is shown at all.
        compose.onNodeWithContentDescription("Check Card").assertDoesNotExist()
    }

    /**
     * Same 10-second polling as waitForText, but matching on content description.
     */
    private fun waitForDescription(description: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
}
