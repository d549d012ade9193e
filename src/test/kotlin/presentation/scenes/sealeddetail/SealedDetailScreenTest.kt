/*
 * Drives the sealed item detail through navigation. One test goes from Series to a serie's Sealed
 * tab to the box; the others start on the detail to add, re-price and remove a collection entry.
 * show registers Series, Serie, SealedDetail and AddCollection with type-safe routes and starts at
 * the route object it is given. The later tests read stored entries from CardApi and counts from
 * GetStatsUseCase, both taken from the Koin global context.
 */
package presentation.scenes.sealeddetail

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.carddetail.catalogue
import app.nav.CollectionItemRoute
import app.nav.MainComposableRoute
import app.nav.NavScreen
import app.nav.SerieRoute
import app.nav.SeriesRoute
import app.nav.composableDefault
import app.prefs.AppPreferences
import app.remote.api.CardApi
import app.settings.GetStatsUseCase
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

/** Job 13: a sealed item, opened from its serie, shows its picture, price and the cards it holds, and opens the entry editor. */
@RunWith(RobolectricTestRunner::class)
class SealedDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Waits up to 20 seconds until some node's text contains the given text, and fails the test by
     * timeout otherwise.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * start is a route object such as NavScreen.Series or NavScreen.SealedDetail. catalogue()
     * loads first, so the serie, the sealed item and its cards exist when the first screen
     * composes. realEditor chooses what AddCollection draws.
     */
    private fun show(start: Any, realEditor: Boolean) {
        catalogue()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = start) {
                    composableDefault<NavScreen.Series> { SeriesRoute(navController).Content(this, it) }
                    composableDefault<NavScreen.Serie> { SerieRoute(navController).Content(this, it) }
                    composableDefault<NavScreen.SealedDetail> { with(MainComposableRoute(navController)) { Content(it) } }
                    composableDefault<NavScreen.AddCollection> {
                        // The real editor stores entries. The plain Text instead reads itemName
                        // from the back stack entry with toRoute, so seeing "Editor of …" proves
                        // which item the detail passed.
                        if (realEditor) CollectionItemRoute(navController).content(this, it)
                        else Text("Editor of ${it.toRoute<NavScreen.AddCollection>().itemName}")
                    }
                }
            }
        }
    }

    @Test
    fun theBoosterBoxShowsItsSerieAndCardsAndOpensTheEditor() {
        // opened from its serie's sealed tab
        show(NavScreen.Series("world"), realEditor = false)
        waitFor("OP01")
        compose.onNodeWithText("OP01").performClick()
        // Sealed is the serie's tab of sealed items. Waiting for it lets the serie screen load
        // before the click.
        waitFor("Sealed")
        compose.onNodeWithText("Sealed").performClick()
        waitFor("Romance Dawn Booster Box")
        compose.onNodeWithText("Romance Dawn Booster Box").performClick()
        // its picture, the cards it holds and its Cardmarket trend
        waitFor("89.90")
        compose.onNodeWithContentDescription("Sealed Image").assertExists()
        listOf("Monkey D. Luffy", "Roronoa Zoro", "Nami").forEach { compose.onNodeWithContentDescription("Card $it").assertExists() }
        // Add on the detail opens AddCollection, here drawn as the plain Text naming the item.
        compose.onNodeWithContentDescription("Add").performClick()
        waitFor("Editor of Romance Dawn Booster Box")
    }

    @Test
    fun aSealedItemAddedFromItsDetailIsStoredAsSealedCountsAsNoCardAndIsRemovedOnceConfirmed() {
        // Opens the detail directly with the item's id and name, with the real editor behind Add.
        show(NavScreen.SealedDetail("sealed/us/OP01-box", "Romance Dawn Booster Box"), realEditor = true)
        waitFor("89.90")
        compose.onNodeWithContentDescription("Add").performClick()
        waitFor("Save")
        // The editor is saved with its defaults; nothing is typed in.
        compose.onNodeWithText("Save").performClick()

        // back on the detail, the entry's card
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Save").fetchSemanticsNodes().isEmpty() && compose.onAllNodesWithText("DETAILS").fetchSemanticsNodes().isNotEmpty() }
        // The store must hold exactly one entry: the box, with isSealed() true.
        val saved = runBlocking { GlobalContext.get().get<CardApi>().getCollections().first() }
        assertEquals(listOf("sealed/us/OP01-box" to true), saved.map { it.cardId to it.isSealed() })
        // the box is an entry of the collection, but no card of it: the stats count no card
        val stats = runBlocking { GlobalContext.get().get<GetStatsUseCase>()(false).first() }
        assertEquals(listOf(0, 0), listOf(stats.totalCards, stats.totalUniqueCards))

        // the entry's menu asks first; yes removes it
        compose.onNode(hasAnyAncestor(hasText("DETAILS")) and hasClickAction()).performScrollTo().performClick()
        // Removal waits for the confirmation's YES; nothing is deleted before it is pressed.
        waitFor("YES")
        compose.onNodeWithText("YES").performClick()
        // The DETAILS section leaving the screen marks the entry's card as gone; the store is then
        // checked to be empty as well.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("DETAILS").fetchSemanticsNodes().isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { GlobalContext.get().get<CardApi>().getCollections().first() })
    }

    @Test
    fun aPriceUpdatedOnTheDetailStaysShownOnceAnEntryIsRemoved() {
        System.setProperty("app.variant", "debug") // the price's product ids are edited in admin mode, debug variant only
        // The finally block clears app.variant even when an assertion fails, so the debug variant
        // does not carry into other tests.
        try {
            show(NavScreen.SealedDetail("sealed/us/OP01-box", "Romance Dawn Booster Box"), realEditor = true)
            waitFor("89.90")
            // Admin mode is switched on only after the detail has loaded; the Update price
            // controls are awaited further down, after the entry is saved.
            GlobalContext.get().get<AppPreferences>().setAdminModeEnable(true)
            compose.onNodeWithContentDescription("Add").performClick()
            waitFor("Save")
            compose.onNodeWithText("Save").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Save").fetchSemanticsNodes().isEmpty() && compose.onAllNodesWithText("DETAILS").fetchSemanticsNodes().isNotEmpty() }

            // another Cardmarket product: its trend in the price guide replaces the box's
            waitFor("Update price")
            // Matching both the text and a set-text action picks the editable field, not a label
            // with the same words. Its content is replaced, not appended to.
            compose.onNode(hasSetTextAction() and hasText("Cardmarket id")).performScrollTo().performTextReplacement("653001")
            compose.onNodeWithText("Update price").performScrollTo().performClick()
            waitFor("13.40")

            // the entry's menu, then yes: the entry goes, the updated price stays
            compose.onNode(hasAnyAncestor(hasText("DETAILS")) and hasClickAction()).performScrollTo().performClick()
            waitFor("YES")
            compose.onNodeWithText("YES").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("DETAILS").fetchSemanticsNodes().isEmpty() }
            assertEquals(emptyList<Any>(), runBlocking { GlobalContext.get().get<CardApi>().getCollections().first() })
            // Counts the nodes showing each price: one shows 13.40 and none shows 89.90. So after
            // the entry is removed, the detail keeps the updated price instead of the box's
            // earlier one.
            assertEquals(listOf(1, 0), listOf("13.40", "89.90").map { compose.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().size })
        } finally {
            System.clearProperty("app.variant")
        }
    }
}
