/*
 * Tests the favourite list detail screen for a subscribed user. One test stores a list with two
 * cards and checks the names, prices, total and the "Add to collection" action against the sync
 * DAO. The other renames an empty list and deletes it from its screen, reading the stored lists
 * through FavoriteListsLoader. paid() sets the premium entitlement before the screen is built, and
 * unpaid() clears it after each test.
 */
package app.favorites

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.favorites2.FavoriteListsLoader
import app.favorites2.SaveFavoriteListUseCase
import app.nav.NavScreen
import app.nav.RouteScreenContent
import app.nav.composableDefault
import app.remote.api.FavoriteListApi
import app.res.Res
import app.res.edit_list
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Store
import domain.model.FavoriteList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 26: a favourite list shows its cards with their prices and the list's total, and adds a card to the collection. */
@RunWith(RobolectricTestRunner::class)
class FavoriteListDetailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun unpaid() {
        // The entitlement is cleared only if Purchases was configured, so a test that never
        // configured it does not touch sharedInstance.
        if (Purchases.isConfigured) Purchases.sharedInstance.activeEntitlements = emptyMap()
    }

    /**
     * The match is by substring, so partial labels such as "Total: " or "In collection: 1" are
     * found.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * This signs in, configures Purchases once per process and grants "premium", so the screen
     * shows prices.
     */
    private fun paid() {
        FirebaseAuth.getInstance().signInAnonymously()
        if (!Purchases.isConfigured) Purchases.configure("test")
        Purchases.sharedInstance.activeEntitlements =
            mapOf("premium" to EntitlementInfo("premium", "premium_year", Store.PLAY_STORE, null))
    }

    @Test
    fun theListShowsItsCardsPricesAndTotalAndAddsACardToTheCollection() {
        // The graph returned by catalogue() is kept for the direct DAO check at the end.
        val graph = catalogue()
        paid()
        val koin = GlobalContext.get()
        val list = FavoriteList.create("Straw hats")
        runBlocking {
            koin.get<SaveFavoriteListUseCase>()(list).first()
            // Each .first() finishes the insert before the next call and before the UI starts.
            koin.get<FavoriteListApi>().addFavoriteList("us/OP01-003", list.id).first()
            koin.get<FavoriteListApi>().addFavoriteList("us/OP01-025", list.id).first()
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.FavoriteListDetail(list.id)) {
                    composableDefault<NavScreen.FavoriteListDetail> { RouteScreenContent(navController).Content(this, it) }
                }
            }
        }
        // The total line appears once the list and its prices have loaded.
        waitFor("Total: ")
        compose.onNodeWithText("Straw hats").assertExists()
        compose.onNodeWithText("Monkey D. Luffy").assertExists()
        compose.onNodeWithText("Roronoa Zoro").assertExists()
        compose.onNodeWithText("price 12.5", substring = true).assertExists()
        compose.onNodeWithText("price 3.1", substring = true).assertExists()
        // 12.5 + 3.1 = 15.6. Matching "Total: 15" as a substring accepts whatever digits and
        // currency follow.
        compose.onNodeWithText("Total: 15", substring = true).assertExists()

        // Each card row has its own button. The first belongs to Luffy, as the DAO check below
        // expects.
        compose.onAllNodesWithText("Add to collection").onFirst().performClick()
        waitFor("In collection: 1")
        // One collection row is now stored for Luffy's card id.
        runBlocking { assert(graph.db.syncDao.getByCardId("us/OP01-003").size == 1) }
    }

    @Test
    fun anEmptyListIsRenamedAndThenDeletedFromItsScreen() {
        catalogue()
        paid()
        val koin = GlobalContext.get()
        val list = FavoriteList.create("Straw hats")
        runBlocking { koin.get<SaveFavoriteListUseCase>()(list).first() }
        // This reads the lists from storage, not from the screen.
        fun lists() = runBlocking { koin.get<FavoriteListsLoader>()(Unit).first() }
        // The flag lives outside the composition. When delete pops back to "lists", the
        // LaunchedEffect starts again, and the flag stops it from reopening the deleted list.
        var opened = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = "lists") {
                    composable("lists") {
                        Text("the lists")
                        LaunchedEffect(Unit) { if (!opened) { opened = true; navController.navigate(NavScreen.FavoriteListDetail(list.id)) } }
                    }
                    composableDefault<NavScreen.FavoriteListDetail> { RouteScreenContent(navController).Content(this, it) }
                }
            }
        }
        // With no cards added, the screen shows its empty-list message.
        waitFor("No card in this list")
        compose.onNodeWithContentDescription("Rename").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Crew")
        // Adding hasClickAction keeps a non-clickable label with the same edit_list text from
        // matching the confirm button.
        compose.onNode(hasText(runBlocking { getString(Res.string.edit_list) }) and hasClickAction()).performClick()
        waitFor("Crew")
        // The new name is checked in storage as well as on screen.
        assertEquals("Crew", lists().single { it.id == list.id }.name)

        compose.onNodeWithContentDescription("Delete").performClick()
        // Deleting pops back to the stub destination.
        waitFor("the lists")
        assertTrue(lists().none { it.id == list.id })
    }
}
