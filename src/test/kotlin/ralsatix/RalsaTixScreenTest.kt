/*
 * Checks the best-sell-prices list: only sold cards are listed, each with its sell price, and the
 * filter sheet's rarity chip narrows the sold list. open() mounts the RalsaTix route as the only
 * NavHost destination. Each test saves its collection before calling open(), then waits on a price
 * text, because the list fills after the first frame.
 */
package ralsatix

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import domain.model.Collection
import domain.model.enumclass.CurrencyEnum
import kotlinx.datetime.LocalDate
import testing.SampleCollection

@RunWith(RobolectricTestRunner::class)
class RalsaTixScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun open() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.RalsaTix.route) {
                    composable(NavScreen.RalsaTix.route) { CardSealedListContent(navController).Content(this) }
                }
            }
        }
    }

    @Test
    fun bestSellPricesShowTheSoldCardWithItsSellPriceAndNotTheKeptOnes() {
        catalogue()
        SampleCollection.save()
        open()
        // 8 € is Zoro's EUR sell price in the sample collection. Its appearance means the list has
        // loaded.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("8 €").fetchSemanticsNodes().isNotEmpty() }
        // Zoro, bought at 5 and sold at 8, is the one sold card; the kept Luffy is not listed
        compose.onNodeWithContentDescription("Card Roronoa Zoro").assertExists()
        compose.onNodeWithContentDescription("Card Monkey D. Luffy").assertDoesNotExist()
    }

    @Test
    fun theFilterSheetsRarityKeepsOnlyTheSoldCardsOfThatRarity() {
        catalogue()
        // Adds a sold Luffy at 12 € on 2 February to the sample items. The list then holds two
        // sold cards, and only one of them is kept by the L chip.
        SampleCollection.save(SampleCollection.items + Collection("us/OP01-003", SampleCollection.day(6), buyPrice = 10.0,
            sellPrice = 12.0, sellPriceCurrency = CurrencyEnum.EUR, sellDate = LocalDate(2024, 2, 2)))
        open()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("12 €").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Card Roronoa Zoro").assertExists()
        compose.onNodeWithContentDescription("Filter").performClick()
        // The L chip exists only once the filter sheet is open.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("L").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("L").performClick()
        // Zoro's 8 € disappearing shows that the L rarity dropped him, and the next line checks
        // that Luffy stays.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("8 €").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription("Card Monkey D. Luffy").assertExists()
    }
}
