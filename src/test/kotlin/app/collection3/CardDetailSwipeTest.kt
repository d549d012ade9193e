/*
 * Opens a serie card from the series list and checks the swipe detail screen. The clicked card
 * comes with its rarity and price, and a left swipe brings up the next card, which has no price
 * block. The NavHost registers the series list, the serie screen and the swipe screen, and every
 * step waits on visible text.
 */
package app.collection3

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.nav.CardListComposableRoute
import app.nav.NavScreen
import app.nav.SerieRoute
import app.nav.SeriesRoute
import app.nav.composableDefault
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.carddetail.catalogue

@RunWith(RobolectricTestRunner::class)
class CardDetailSwipeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * True as soon as any node carries the text.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aCardOfASerieOpensTheSwipeAndASwipeShowsTheNextCard() {
        catalogue()
        FirebaseAuth.getInstance().signInAnonymously()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Series("world")) {
                    composableDefault<NavScreen.Series> { SeriesRoute(navController).Content(this, it) }
                    composableDefault<NavScreen.Serie> { SerieRoute(navController).Content(this, it) }
                    // The swipe destination is the one the serie screen opens when a card is
                    // clicked.
                    composableDefault<NavScreen.CardDetailSwipe> { with(CardListComposableRoute(navController)) { Content(it) } }
                }
            }
        }
        compose.waitUntil(10_000) { shown("OP01") }
        compose.onNodeWithText("OP01").performClick()
        compose.waitUntil(10_000) { shown("Roronoa Zoro") }
        compose.onNodeWithText("Roronoa Zoro").performClick()

        // the second card of the serie, with its price; the third is not shown yet
        compose.waitUntil(15_000) { shown("SR") && !shown("Nami") }
        compose.onAllNodesWithText("Roronoa Zoro")[0].assertExists()
        // The price is waited for separately, after the card itself is shown.
        compose.waitUntil(10_000) { shown("3.10 €") }

        // A left swipe on the root moves the pager to the next card.
        compose.onRoot().performTouchInput { swipeLeft() }
        // The swipe is done only once Nami is shown and Zoro has gone.
        compose.waitUntil(10_000) { shown("Nami") && !shown("Roronoa Zoro") }
        // a card with no price has no price block
        compose.waitUntil(10_000) { shown("C") && !shown("Trend") }
    }
}
