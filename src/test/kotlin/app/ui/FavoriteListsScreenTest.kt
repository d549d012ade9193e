/*
 * Drives the favourite-lists screen inside a small NavHost. In it, the card-picker and paywall
 * routes only print text, so a navigation shows up as that text. Each test calls start first: it
 * builds AppGraph, fetches remote config, signs in anonymously and, for a paid user, gives the
 * purchases SDK a premium entitlement; show then mounts the screen. Lists are saved and read
 * through the SaveFavoriteListUseCase and FavoriteListsLoader resolved from Koin, so what the
 * screen shows can be checked against storage.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.favorites2.FavoriteListsLoader
import app.favorites2.SaveFavoriteListUseCase
import app.favorites2.UpdateFavoriteListsOrderUseCase
import app.nav.FavoriteListContent
import app.nav.NavScreen
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Store
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import domain.model.FavoriteList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph

@RunWith(RobolectricTestRunner::class)
class FavoriteListsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so GlobalContext is looked up on every use and not once when the test instance is
     * built.
     */
    private val koin get() = GlobalContext.get()

    private fun start(paid: Boolean) {
        AppGraph()
        runBlocking { Firebase.remoteConfig.fetchAndActivate() } // as the splash screen does
        FirebaseAuth.getInstance().signInAnonymously()
        // configure runs only when the SDK is not configured yet, as the process is shared across
        // tests. The entitlement map is then set directly. An unpaid start leaves the map alone
        // and relies on unpaid having emptied it.
        if (paid && !Purchases.isConfigured) Purchases.configure("test")
        if (paid) Purchases.sharedInstance.activeEntitlements =
            mapOf("premium" to EntitlementInfo("premium", "premium_year", Store.PLAY_STORE, null))
    }

    /**
     * Runs after every test, even a failed one, so a premium entitlement from one test is not seen
     * by an unpaid test that follows.
     */
    @After
    fun unpaid() {
        if (Purchases.isConfigured) Purchases.sharedInstance.activeEntitlements = emptyMap()
    }

    private fun show() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.FavoriteLists.route) {
                    composable(NavScreen.FavoriteLists.route) { FavoriteListContent(navController).Content(this) }
                    // The id comes from the typed route, so the shown text names exactly the list
                    // the screen navigated to.
                    composable<NavScreen.FavoriteListCards> { Text("cards of " + it.toRoute<NavScreen.FavoriteListCards>().id) }
                    composable(NavScreen.Paywall.route) { Text("paywall") }
                }
            }
        }
    }

    /**
     * Matches by substring and fails by timeout after 10 seconds if no node with that text
     * appears.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Blocks on the use case's first emission, so the list is stored before anything reads it.
     */
    private fun save(list: FavoriteList) = runBlocking { koin.get<SaveFavoriteListUseCase>()(list).first() }

    /**
     * Returns the loader's first emission, read straight from storage and not from the screen.
     */
    private fun lists() = runBlocking { koin.get<FavoriteListsLoader>()(Unit).first() }

    @Test
    fun aPaidUserCreatesANamedListWhichOpensItsCardPicker() {
        start(paid = true)
        show()
        waitFor("Default")
        // With premium this opens the create dialog. In the unpaid test the same button leads to
        // the paywall instead.
        compose.onNodeWithContentDescription("Create Deck").performClick()
        waitFor("Create favorite list")
        // an empty name is refused: the create button stays off until a name is typed
        compose.onNodeWithText("Create").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("Pokedex")
        compose.onNodeWithText("Create").performClick()
        // Only the prefix is awaited here. The next lines then require the full text to carry the
        // id of the list just stored.
        waitFor("cards of ")
        val created = lists().single { it.name == "Pokedex" }
        compose.onNodeWithText("cards of ${created.id}").assertExists()
        // Sorted so the assertion does not depend on the order the loader returns. Default is
        // expected next to the new list.
        assertEquals(listOf("Default", "Pokedex"), lists().map { it.name }.sorted())
    }

    @Test
    fun anUnpaidUserSeesOnlyTheDefaultListAndTheAddButtonOpensThePaywall() {
        start(paid = false)
        // Saved before show, so the list is already stored when the screen first loads. The screen
        // must still hide it from an unpaid user.
        save(FavoriteList.create("Pokedex"))
        show()
        waitFor("Default")
        compose.onNodeWithText("Pokedex").assertDoesNotExist()
        compose.onNodeWithContentDescription("Create Deck").performClick()
        waitFor("paywall")
    }

    @Test
    fun listsKeepTheOrderGivenByAReorder() {
        start(paid = true)
        // Three lists are created in the order A, B, C, then handed back to the order use case as
        // C, A, B.
        listOf("A", "B", "C").forEach { save(FavoriteList.create(it)) }
        val byName = lists().associateBy { it.name }
        val order = listOf("C", "A", "B").map { byName.getValue(it) }
        runBlocking { koin.get<UpdateFavoriteListsOrderUseCase>()(order).first() }
        // The loader must return exactly these three in the new order, not the creation order.
        assertEquals(listOf("C", "A", "B"), lists().map { it.name })
    }
}
