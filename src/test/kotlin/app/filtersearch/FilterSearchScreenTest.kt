package app.filtersearch

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import testing.saveWorldCatalogue

/** Job 16: More filters opens the filter; a chosen rarity narrows the search, reset gives the cards back. */
@RunWith(RobolectricTestRunner::class)
class FilterSearchScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aChosenRarityNarrowsTheSearchAndResetClearsIt() {
        AppGraph()
        runBlocking {
            Firebase.remoteConfig.fetchAndActivate()
            saveWorldCatalogue()
        }
        FirebaseAuth.getInstance().signInAnonymously()
        AppState.filterSearch = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Search()) {
                    composableDefault<NavScreen.Search> { SearchRoute(navController).content(this, it) }
                    composableDefault(NavScreen.FilterSearch.route) { FilterSheetContent(navController).content(this) }
                }
            }
        }
        waitFor("Nami")
        compose.onNodeWithText("Roronoa Zoro").assertExists()

        compose.onNodeWithText("More filters").performClick()
        waitFor("SR")
        compose.onNodeWithText("SR").performClick()
        compose.waitUntil(5_000) { AppState.filterSearch?.raritiesSelected() == true }
        compose.onNodeWithText("OK").performClick()

        waitFor("Reset filters")
        waitFor("Roronoa Zoro")
        compose.onNodeWithText("Nami").assertDoesNotExist()
        assertTrue(AppState.filterSearch!!.raritiesSelector.single { it.isSelected }.rarity == "SR")

        // the query narrows within the filter: a name outside it finds nothing
        compose.onNode(hasSetTextAction()).performTextReplacement("nami")
        waitFor("No card found")

        compose.onNodeWithText("Reset filters").performClick()
        waitFor("Nami")
        compose.onNodeWithText("Reset filters").assertDoesNotExist()
    }
}
