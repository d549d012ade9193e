/*
 * Shows the estimation screen over the sample collection. It checks that kept cards show their
 * market and purchase prices, that graded copies are labelled, and that a sold card does not
 * appear. catalogue() and SampleCollection.save() must run before setContent so the screen loads
 * seeded data.
 */
package app.estimation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.nav.CardSealedRowContent
import app.nav.NavScreen
import app.theme.BaseTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SampleCollection

@RunWith(RobolectricTestRunner::class)
class EstimationScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun estimationShowsTheKeptCardsWithTheirMarketAndPurchasePricesAndLeavesOutTheSoldOne() {
        catalogue()
        SampleCollection.save()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Estimation.route) {
                    // The screen is the only destination.
                    composable(NavScreen.Estimation.route) { CardSealedRowContent(navController).Content(this) }
                }
            }
        }
        // The "25 %" label is used as the sign that the estimation finished loading. The longer
        // wait covers that.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("25 %").fetchSemanticsNodes().isNotEmpty() }
        // Luffy: market 12.50 € against 10 € paid; the unpriced Nami twice and the graded Newgate; Zoro is sold
        compose.onNodeWithText("12.50 €").assertExists()
        compose.onNodeWithText("10 €").assertExists()
        // The count is exact, so a third "2 €" row would fail the test as surely as a missing one.
        compose.onAllNodesWithText("2 €").assertCountEquals(2)
        compose.onNodeWithText("PSA").assertExists()
        // 3.10 € would come only from Zoro's row, so its absence shows the sold copy is left out.
        compose.onNodeWithText("3.10 €").assertDoesNotExist()
    }
}
