/*
 * Renders the Graded route alone in a NavHost, over the catalogue and the default sample
 * collection. It waits up to 15 seconds for any text containing PSA, so the checks run only once
 * the graded row is drawn. It then checks that the graded Newgate is listed with its grade and
 * that the ungraded Luffy is not.
 */
package presentation.scenes.opened

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.nav.CardSealedColumnContent
import app.nav.NavScreen
import app.theme.BaseTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SampleCollection

@RunWith(RobolectricTestRunner::class)
class GradedScreenTest {
    /**
     * The rule launches nothing itself; the activity is built with Robolectric inside the test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun gradedShowsTheGradedCardWithItsGradeAndNotTheOthers() {
        catalogue()
        SampleCollection.save()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Graded.route) {
                    composable(NavScreen.Graded.route) { CardSealedColumnContent(navController).Content(this) }
                }
            }
        }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("PSA", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Newgate graded PSA 10 is the one graded item; the ungraded Luffy is not listed
        compose.onNodeWithText("10").assertExists()
        // substring matching lets the description hold more after the card's name.
        compose.onNodeWithContentDescription("Card Edward Newgate", substring = true).assertExists()
        compose.onNodeWithContentDescription("Card Monkey D. Luffy", substring = true).assertDoesNotExist()
    }
}
