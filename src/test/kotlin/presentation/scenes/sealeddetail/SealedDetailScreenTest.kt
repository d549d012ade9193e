package presentation.scenes.sealeddetail

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.carddetail.catalogue
import app.nav.MainComposableRoute
import app.nav.NavScreen
import app.nav.composableDefault
import app.theme.BaseTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 13: a sealed item shows its serie and the cards it holds, and opens the entry editor. */
@RunWith(RobolectricTestRunner::class)
class SealedDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theBoosterBoxShowsItsSerieAndCardsAndOpensTheEditor() {
        catalogue()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.SealedDetail("sealed/us/OP01-box", "Romance Dawn Booster Box")) {
                    composableDefault<NavScreen.SealedDetail> { with(MainComposableRoute(navController)) { Content(it) } }
                    composableDefault<NavScreen.AddCollection> { Text("Editor of ${it.toRoute<NavScreen.AddCollection>().itemName}") }
                }
            }
        }
        waitFor("In collection: 0")
        compose.onNodeWithText("Romance Dawn", substring = false).assertExists()
        compose.onNodeWithText("Monkey D. Luffy").assertExists()
        compose.onNodeWithText("Add to collection").performScrollTo().performClick()
        waitFor("Editor of Romance Dawn Booster Box")
    }
}
