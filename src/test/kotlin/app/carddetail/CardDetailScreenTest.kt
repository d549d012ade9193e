/*
 * Robolectric tests of the card detail screen over a seeded local catalogue. catalogue() fills
 * Room the way the startup sync would, and each test then inserts collection entries through
 * syncDao. show() hosts the real CardDetail route in a NavHost whose Serie and AddCollection
 * destinations are stub texts naming their route arguments, so each test checks a navigation by
 * waiting for that text. After each action the tests read the database back to check what was
 * written.
 */
package app.carddetail

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.cards.model.CollectionEntity
import app.nav.ItemComposableRoute
import app.nav.NavScreen
import app.nav.composableDefault
import app.theme.BaseTheme
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.saveWorldCatalogue

/** The sample catalogue and prices in Room, as the startup sync leaves them. */
fun catalogue(): AppGraph = AppGraph().also { graph ->
    runBlocking {
        Firebase.remoteConfig.fetchAndActivate()
        saveWorldCatalogue()
        // downloadPrices gives a Flow; first() takes its one list, which insertPrices then stores.
        graph.prices.insertPrices(graph.prices.downloadPrices().first())
    }
}

@RunWith(RobolectricTestRunner::class)
class CardDetailScreenTest {
    /**
     * An empty rule starts no activity; show() builds one and sets its content, and the rule then
     * finds that composition.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Matches substrings and waits up to 15 seconds, because the screen fills in asynchronously
     * from Room.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Captured from inside the composition so a test can pop the back stack from runOnIdle.
     */
    private lateinit var nav: NavHostController

    private fun show(start: NavScreen.CardDetail) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController().also { nav = it }
            BaseTheme {
                NavHost(navController, startDestination = start) {
                    // The only real screen here; the other two destinations just print their route
                    // arguments.
                    composableDefault<NavScreen.CardDetail> { with(ItemComposableRoute(navController)) { Content(it) } }
                    composableDefault<NavScreen.Serie> { Text("Serie ${it.toRoute<NavScreen.Serie>().id}") }
                    composableDefault<NavScreen.AddCollection> {
                        val route = it.toRoute<NavScreen.AddCollection>()
                        // addDate shows which path opened the editor: 0 from "Add to collection",
                        // or an entry's own date when that entry is tapped.
                        Text("Editor of ${route.itemName} at ${route.addDate}")
                    }
                }
            }
        }
    }

    /**
     * Only the add date and the buy price vary; the card, the currency "EUR" and the other fields
     * are fixed.
     */
    private fun entry(addDate: Long, buyPrice: Double?) =
        CollectionEntity("us/OP01-003", addDate, buyPrice, "EUR", null, "NM", "EN", "UNLIMITED", null, null, null, null, null, null, null, null, null)

    @Test
    fun cardDetailShowsTheCardItsSerieItsPricesAndItsEntryWhichIsDeletedOnceConfirmed() {
        val graph = catalogue()
        // The entry is inserted before show(), so the screen's first load already includes it.
        runBlocking { graph.db.syncDao.insertEntities(listOf(entry(1_700_000_000_000, 4.5))) }
        show(NavScreen.CardDetail("us/OP01-003", "Monkey D. Luffy"))

        waitFor("PURCHASE")
        // "12.50 €" is the downloaded price; "4.5" below it is the entry's buy price.
        compose.onNodeWithText("12.50 €").assertExists()
        compose.onNodeWithText("4.5").assertExists()
        // the serie's row (language, category, serie) opens the serie
        compose.onNodeWithText("English / Booster / Romance Dawn").performScrollTo().performClick()
        // The stub Serie screen prints its id, so this text proves the serie row navigated with
        // that id.
        waitFor("Serie Booster-world-Romance Dawn")
        // Popping the back stack returns to the detail screen, which must show the entry again.
        compose.runOnIdle { nav.popBackStack() }
        waitFor("PURCHASE")

        compose.onNodeWithContentDescription("Remove").performScrollTo().performClick()
        compose.onNodeWithText("YES").performClick()
        // The entry is gone from the screen once "PURCHASE" disappears; the price stays because it
        // does not depend on the entry.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("PURCHASE").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("12.50 €").assertExists()
        // Confirms the deletion also reached Room, not just the screen.
        runBlocking { assert(graph.db.syncDao.getByCardId("us/OP01-003").isEmpty()) }

        compose.onNodeWithText("Add to collection").performClick()
        // A new entry opens the editor with addDate 0.
        waitFor("Editor of Monkey D. Luffy at 0")
    }

    @Test
    fun entriesWithoutDataAreCountedInOneGroupWhoseButtonsAddAndRemoveACopy() {
        val graph = catalogue()
        // The two entries with no buy price form one group of 2; the third has a buy price of 4.5
        // and stands alone.
        runBlocking { graph.db.syncDao.insertEntities(listOf(entry(1_700_000_000_000, null), entry(1_700_000_100_000, null), entry(1_700_000_200_000, 4.5))) }
        show(NavScreen.CardDetail("us/OP01-003", "Monkey D. Luffy"))

        // the two copies without data are one group of 2; the one with a buy price stands alone
        waitFor("PURCHASE")
        compose.onNodeWithText("2").assertExists()
        // a group of several copies is not edited as one entry
        compose.onAllNodesWithText("DETAILS")[0].performScrollTo().performClick()
        // The group's DETAILS button must not open the editor.
        compose.onNodeWithText("Editor", substring = true).assertDoesNotExist()

        // its minus takes one copy away at once, its plus adds one dated now
        compose.onAllNodesWithContentDescription("Remove")[0].performScrollTo().performClick()
        // After the minus the group reads 1 and Room holds 2 of the 3 entries.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
        runBlocking { assertEquals(2, graph.db.syncDao.getByCardId("us/OP01-003").size) }
        compose.onNodeWithContentDescription("Add").performScrollTo().performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
        // The plus adds a copy again: 3 entries in Room and the group back to 2.
        runBlocking { assertEquals(3, graph.db.syncDao.getByCardId("us/OP01-003").size) }

        // the entry with data opens the editor on itself
        compose.onNodeWithText("PURCHASE").performScrollTo().performClick()
        // The entry with a buy price opens the editor with its own add date.
        waitFor("Editor of Monkey D. Luffy at 1700000200000")
    }
}
