package jaltefen

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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

    private fun waitFor(description: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aHiddenSerieLeavesTheSeriesListAndTheOrderIsSaved() {
        val graph = catalogue()
        FirebaseAuth.getInstance().signInAnonymously()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Series("world")) {
                    composableDefault<NavScreen.Series> { SeriesRoute(navController).Content(this, it) }
                    composableDefault<NavScreen.JalteFen> { JalteFenRoute(navController).Content(this, it) }
                }
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("OP01").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Filter").performClick()

        // the series of the first category, each shown; hiding one and turning the order over
        waitFor("Hide Romance Dawn")
        compose.onNodeWithContentDescription("Hide Romance Dawn").performClick()
        waitFor("Show Romance Dawn")
        val ascending = runBlocking { GlobalContext.get().get<SettingsApi>().getWorldSerieOrderAsc().first() }
        compose.onNodeWithContentDescription("Sort").performClick()
        compose.waitUntil(10_000) { runBlocking { GlobalContext.get().get<SettingsApi>().getWorldSerieOrderAsc().first() } != ascending }

        // back on Series, the hidden serie is gone
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("OP02").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(compose.onAllNodesWithText("OP01").fetchSemanticsNodes().isNotEmpty())
    }
}
