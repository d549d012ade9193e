/*
 * Tests the add-to-collection form. It is reached either from the card detail screen or opened
 * straight at an AddCollection route, with both screens in one NavHost. show takes the start
 * destination, so a test can begin on a card, on a stored entry or on a sealed item. Results are
 * checked on screen and, for saves, in the database of the graph that catalogue returns.
 */
package presentation.scenes.addcollection

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.nav.CollectionItemRoute
import app.nav.ItemComposableRoute
import app.nav.NavScreen
import app.nav.composableDefault
import app.theme.BaseTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddCollectionScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Matches by substring and fails by timeout after 15 seconds.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The start destination is a typed route object, so any of the NavScreen routes hosted below
     * can be passed.
     */
    private fun show(start: Any) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = start) {
                    composableDefault<NavScreen.CardDetail> { with(ItemComposableRoute(navController)) { Content(it) } }
                    composableDefault<NavScreen.AddCollection> { CollectionItemRoute(navController).content(this, it) }
                }
            }
        }
    }

    @Test
    fun anEntryAddedFromTheCardIsSavedWithItsFields() {
        val graph = catalogue()
        show(NavScreen.CardDetail("us/OP01-003", "Monkey D. Luffy"))
        // The card's 12.50 € price shows that the detail screen has loaded before the add button
        // is pressed.
        waitFor("12.50 €")
        compose.onNodeWithText("Add to collection").performClick()

        // a new entry: quantity 1, the world settings' language and currency
        waitFor("Save")
        // The quantity field is found by its starting text, 1. Setting it to 2 makes the save
        // write two entries.
        compose.onNode(hasSetTextAction() and hasText("1")).performTextReplacement("2")
        // The second text field takes the price, typed with a comma. Both saved entries hold 4.5.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("4,505")
        compose.onNodeWithText("Save").performClick()

        // Waits until two PURCHASE texts show, one for each saved copy.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("PURCHASE").fetchSemanticsNodes().size == 2 }
        val saved = runBlocking { graph.db.syncDao.getByCardId("us/OP01-003") }
        assertEquals(listOf(4.5, 4.5), saved.map { it.buyPrice })
        assertEquals(listOf("EN", "EN"), saved.map { it.language })
        assertEquals(listOf("€", "€"), saved.map { it.buyPriceCurrency })
        // The two copies get add dates exactly 1 apart, so they are stored as separate rows rather
        // than one row written twice.
        assertEquals(1L, saved[1].addDate - saved[0].addDate)
    }

    @Test
    fun aStoredEntryIsShownAgainWhenReopened() {
        val graph = catalogue()
        runBlocking {
            graph.db.syncDao.insertEntities(listOf(app.cards.model.CollectionEntity("us/OP01-003", 1_700_000_000_000, 7.25, "USD", null,
                "NM", "EN", "UNLIMITED", null, null, 9.0, "USD", null, null, "first copy", null, null)))
        }
        // The route carries the card id, name, type CARD, serie id and the stored entry's addDate.
        show(NavScreen.AddCollection("us/OP01-003", "Monkey D. Luffy", "CARD", "Booster-world-Romance Dawn", 1_700_000_000_000))
        waitFor("first copy")
        // 7.25 and $ come from the stored row, which differs from the defaults used for a new
        // entry, so the form loaded the existing entry.
        compose.onNodeWithText("7.25", substring = true).assertExists()
        compose.onAllNodesWithText("$")[0].assertExists()
    }

    @Test
    fun aSealedEntrysOpenDatePickerIsTitledOpened() {
        catalogue()
        // A SEALED item, whose form has an opened section that the card form in the other tests
        // does not show.
        show(NavScreen.AddCollection("sealed/us/OP01-box", "Romance Dawn Booster Box", "SEALED", "Booster-world-Romance Dawn"))
        waitFor("OPENED")
        // the switches: grading, sell, opened
        compose.onAllNodes(isToggleable())[2].performScrollTo().performClick()
        // the date fields: buy, then the open date the switch shows
        compose.onAllNodesWithText("DD/MM/YYYY")[1].performScrollTo().performClick()

        // the picker's title joins the section's label: OPENED twice, SELL once
        compose.waitForIdle()
        // OPENED appears twice, so the open dialog's title repeats that section's label. SELL
        // stays at one, so the sell picker is not the one open.
        assertEquals(listOf(2, 1), listOf("OPENED", "SELL").map { compose.onAllNodesWithText(it).fetchSemanticsNodes().size })
    }
}
