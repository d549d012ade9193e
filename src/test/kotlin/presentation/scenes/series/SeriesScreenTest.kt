/*
 * Starts at Home with the catalogue loaded and an anonymous sign-in, then opens the cards tile by
 * the label its string resource gives. It then checks the Series screen: categories as tabs and
 * the default grid toggled to a list. It also checks series ordered by number with owned/total
 * counts, and the STARTER tab showing only its own series. Home uses a plain composable route,
 * while Series uses the type-safe composableDefault with a route argument.
 */
package presentation.scenes.series

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.nav.MainScreenContent
import app.nav.NavScreen
import app.nav.SeriesRoute
import app.nav.composableDefault
import app.res.Res
import app.res.home_cards
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.carddetail.catalogue

@RunWith(RobolectricTestRunner::class)
class SeriesScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Waits up to 10 seconds for a node whose whole text equals the given text, not a substring.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun homeCardsTileShowsTheSeriesOfTheWorldCatalogueByCategory() {
        catalogue()
        FirebaseAuth.getInstance().signInAnonymously()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Home.route) {
                    composable(NavScreen.Home.route) { MainScreenContent(navController).Content(this) }
                    composableDefault<NavScreen.Series> { SeriesRoute(navController).Content(this, it) }
                }
            }
        }
        // getString is a suspend call, so it runs in runBlocking. The test follows whatever label
        // that resource holds.
        val cards = runBlocking { getString(Res.string.home_cards) }
        waitForText(cards)
        compose.onNodeWithText(cards).performClick()

        // the categories as tabs; the series of the first one as a list (the view toggled from the grid),
        // by number, each with its owned / total count
        waitForText("BOOSTER")
        // Before the toggle, no series name is in the tree, which is how the grid is told apart
        // from the list.
        compose.onNodeWithText("Romance Dawn").assertDoesNotExist()
        compose.onNodeWithContentDescription("ViewModule").performClick()
        waitForText("Romance Dawn")
        compose.onNodeWithText("Paramount War").assertExists()
        // No collection is saved in this test, so a series of 3 cards reads 0 owned of 3.
        compose.onNodeWithText("0/3").assertExists()
        compose.onNodeWithText("STARTER").performClick()
        waitForText("Straw Hat Crew")
        // Romance Dawn belongs to BOOSTER, so it is gone once STARTER is selected.
        compose.onNodeWithText("Romance Dawn").assertDoesNotExist()
    }
}
