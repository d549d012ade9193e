/*
 * Mounts the WORLD collection screen over the sample catalogue and collection. It checks which
 * cards appear by their "Card" plus name content descriptions. Kept cards must each show as a
 * single tile, and the sold card must not show at all.
 */
package presentation.scenes.collection

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.nav.CollectionTypeRoute
import app.nav.NavScreen
import app.theme.BaseTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SampleCollection

@RunWith(RobolectricTestRunner::class)
class CollectionScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theWorldCollectionShowsEachKeptCardOnceAndNotTheSoldOne() {
        catalogue()
        SampleCollection.save()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Collection("WORLD")) {
                    composable<NavScreen.Collection> { CollectionTypeRoute(navController).content(this, it) }
                }
            }
        }
        // Nami, owned twice, must show as a single tile. The wait needs exactly one such node and
        // fails by timeout after 15 seconds if there are none or two.
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Card Nami").fetchSemanticsNodes().size == 1 }
        // The title carries the collection type from the route.
        compose.onNodeWithText("Collection WORLD").assertExists()
        // Luffy and Newgate are kept, so each must have a tile.
        compose.onNodeWithContentDescription("Card Monkey D. Luffy").assertExists()
        compose.onNodeWithContentDescription("Card Edward Newgate").assertExists()
        // Zoro is sold
        compose.onNodeWithContentDescription("Card Roronoa Zoro").assertDoesNotExist()
    }
}
