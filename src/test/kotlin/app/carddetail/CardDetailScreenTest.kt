package app.carddetail

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.cards.model.CollectionEntity
import app.nav.ItemComposableRoute
import app.nav.NavScreen
import app.nav.composableDefault
import app.theme.BaseTheme
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.saveWorldCatalogue

/** The sample catalogue and prices in Room, as the startup sync leaves them. */
fun catalogue(): AppGraph = AppGraph().also { graph ->
    runBlocking {
        Firebase.remoteConfig.fetchAndActivate()
        saveWorldCatalogue()
        graph.prices.insertPrices(graph.prices.downloadPrices().first())
    }
}

@RunWith(RobolectricTestRunner::class)
class CardDetailScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun show(start: NavScreen.CardDetail) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = start) {
                    composableDefault<NavScreen.CardDetail> { with(ItemComposableRoute(navController)) { Content(it) } }
                    composableDefault<NavScreen.AddCollection> { Text("Editor of ${it.toRoute<NavScreen.AddCollection>().itemName}") }
                }
            }
        }
    }

    @Test
    fun cardDetailShowsTheCardItsPricesAndItsEntriesAndDeletesAnEntry() {
        val graph = catalogue()
        runBlocking {
            graph.db.syncDao.insertEntities(listOf(
                CollectionEntity("us/OP01-003", 1_700_000_000_000, 4.5, "EUR", null, "NM", "EN", "UNLIMITED", null, null, null, null, null, null, null, null, null)))
        }
        show(NavScreen.CardDetail("us/OP01-003", "Monkey D. Luffy"))

        waitFor("In collection: 1")
        compose.onNodeWithText("Romance Dawn", substring = true).assertExists()
        compose.onNodeWithText("Cardmarket: trend 12.5", substring = true).assertExists()
        compose.onNodeWithText("bought 4.5 EUR", substring = true).assertExists()

        compose.onNodeWithContentDescription("Delete").performScrollTo().performClick()
        waitFor("In collection: 0")
        compose.onNodeWithText("Cardmarket: trend 12.5", substring = true).assertExists()
        runBlocking { assert(graph.db.syncDao.getByCardId("us/OP01-003").isEmpty()) }

        compose.onNodeWithText("Add to collection").performClick()
        waitFor("Editor of Monkey D. Luffy")
    }
}
