/*
 * Saves the sample collection, then renders the MyStats route alone in a NavHost and checks the
 * texts it shows: completion, totals, buy, sell and profit, and the graded and duplicate counts.
 * Remote Config is fetched first, because the premium flag it holds decides whether the price
 * estimation or its subscription offer appears.
 */
package app.settings

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.nav.MyStatsContent
import app.nav.NavScreen
import app.res.StringResources
import app.theme.BaseTheme
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.SampleCollection

@RunWith(RobolectricTestRunner::class)
class MyStatsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun myStatsShowsCompletionTotalsProfitGradedAndDuplicatesAndOffersTheEstimationToAnUnpaidUser() {
        // Builds the app graph that the screen's dependencies come from.
        AppGraph()
        runBlocking { Firebase.remoteConfig.fetchAndActivate() } // as the splash screen does
        // Saved before content is set, so the screen's first load already sees the collection.
        SampleCollection.save()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.MyStats.route) {
                    composable(NavScreen.MyStats.route) { MyStatsContent(navController).Content(this) }
                }
            }
        }
        // 3 owned of the 6 world cards gives the awaited 50 %; this line appearing means the stats
        // have loaded.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Completion: 50 %").fetchSemanticsNodes().isNotEmpty() }
        // the world catalogue has 6 cards: 3 of them owned; 4 unsold copies, Nami twice
        listOf("Total: 4 (3 unique)", "World: 3 (50 %)", "Buy: 34 €", "Sell: 8 €", "Profit: 3 € (60 %), lowest 3 €",
            "Graded: 1", "Duplicates: 1").forEach { compose.onNodeWithText(it).assertExists() }
        // premium is on in Remote Config and the billing stand-in answers unpaid: no estimation, an offer
        compose.onNodeWithText(runBlocking { getString(StringResources.subscribeCollectionEstimation) }).assertExists()
    }
}
