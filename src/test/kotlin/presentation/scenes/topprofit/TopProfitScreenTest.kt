/*
 * Renders the TopProfit route over the sample collection and checks that the one sold card shows
 * its buy price, sell price, profit and percentage. The grid fills after the first frame, so the
 * test waits for the percentage label before it reads any other text.
 */
package presentation.scenes.topprofit

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.nav.CardSealedGridContent
import app.nav.NavScreen
import app.theme.BaseTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SampleCollection

@RunWith(RobolectricTestRunner::class)
class TopProfitScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun topProfitShowsTheSoldCardWithItsBuyAndSellPricesAndProfit() {
        catalogue()
        SampleCollection.save()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                // The NavHost has only the TopProfit route, so the grid is the only screen it can
                // show.
                NavHost(navController, startDestination = NavScreen.TopProfit.route) {
                    composable(NavScreen.TopProfit.route) { CardSealedGridContent(navController).Content(this) }
                }
            }
        }
        // 60 % is the profit of 3 over Zoro's buy price of 5. The 15 s bound leaves time for the
        // catalogue and collection to load.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("60 %").fetchSemanticsNodes().isNotEmpty() }
        // Zoro bought at 5 and sold at 8: a profit of 3, 60 %; the kept cards have no sell price
        compose.onNodeWithText("5").assertExists()
        compose.onNodeWithText("8").assertExists()
        compose.onNodeWithText("3").assertExists()
        // Exactly one image node is expected: the one sold card of the sample collection.
        compose.onAllNodesWithContentDescription("Image Picture").assertCountEquals(1)
    }
}
