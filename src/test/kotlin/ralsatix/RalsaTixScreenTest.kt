package ralsatix

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.nav.CardSealedListContent
import app.nav.NavScreen
import app.theme.BaseTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SampleCollection

@RunWith(RobolectricTestRunner::class)
class RalsaTixScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bestSellPricesShowTheSoldCardWithItsSellPriceAndNotTheKeptOnes() {
        catalogue()
        SampleCollection.save()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.RalsaTix.route) {
                    composable(NavScreen.RalsaTix.route) { CardSealedListContent(navController).Content(this) }
                }
            }
        }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("8 €").fetchSemanticsNodes().isNotEmpty() }
        // Zoro, bought at 5 and sold at 8, is the one sold card; the kept Luffy is not listed
        compose.onNodeWithContentDescription("Card Roronoa Zoro").assertExists()
        compose.onNodeWithContentDescription("Card Monkey D. Luffy").assertDoesNotExist()
    }
}
