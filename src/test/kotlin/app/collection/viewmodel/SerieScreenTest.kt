package app.collection.viewmodel

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.nav.NavScreen
import app.nav.SerieRoute
import app.nav.SeriesRoute
import app.nav.composableDefault
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.carddetail.catalogue

@RunWith(RobolectricTestRunner::class)
class SerieScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aSerieShowsItsCardsAndATickedCardIsOwned() {
        catalogue()
        FirebaseAuth.getInstance().signInAnonymously()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Series("world")) {
                    composableDefault<NavScreen.Series> { SeriesRoute(navController).Content(this, it) }
                    composableDefault<NavScreen.Serie> { SerieRoute(navController).Content(this, it) }
                }
            }
        }
        waitForText("OP01")
        compose.onNodeWithText("OP01").performClick()

        // the serie's cards, none owned yet
        waitForText("Monkey D. Luffy")
        compose.onNodeWithText("Roronoa Zoro").assertExists()
        compose.onNodeWithText("Nami").assertExists()
        compose.onNodeWithText("0%").assertExists()

        // ticking the first card makes it owned: one card of three
        compose.onAllNodesWithContentDescription("Check Card")[0].performClick()
        waitForText("33%")
    }
}
