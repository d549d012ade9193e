/*
 * Mounts the CalroDex screen alone in a NavHost, on top of the sample catalogue and sample
 * collection. It checks the buy prices the screen lists, then narrows them with the rarity filter
 * from the filter sheet. Every check waits on the semantics tree first, because the data loads
 * asynchronously. The 20 € price is awaited before anything else is asserted.
 */
package calrodex

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.nav.NavScreen
import app.nav.SingletonsComposable
import app.theme.BaseTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SampleCollection

@RunWith(RobolectricTestRunner::class)
class CalroDexScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun highestBuyPricesShowTheKeptCardsWithTheirBuyPricesAndNotTheSoldOne() {
        // The catalogue is set up first, then the sample collection is saved on top of it.
        catalogue()
        SampleCollection.save()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.CalroDex.route) {
                    composable(NavScreen.CalroDex.route) { with(SingletonsComposable(navController)) { Content() } }
                }
            }
        }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("20 €").fetchSemanticsNodes().isNotEmpty() }
        // Newgate at 20, Luffy at 10 and Nami twice at 2; Zoro, sold, is left out
        compose.onNodeWithText("10 €").assertExists()
        // Nami's price must appear on exactly two nodes, one per owned copy. One or three nodes
        // fail the test.
        compose.onAllNodesWithText("2 €").assertCountEquals(2)
        // The sold card's price must not show anywhere.
        compose.onNodeWithText("5 €").assertDoesNotExist()
        // the filter sheet's rarity L keeps the two leaders, Luffy and Newgate
        compose.onNodeWithContentDescription("Filter").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("L").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("L").performClick()
        // Waits until no 2 € node is left, meaning both Nami rows are filtered out. Luffy's 10 €
        // must still be there.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("2 €").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("10 €").assertExists()
    }
}
