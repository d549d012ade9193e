/*
 * Drives the search from the home screen end to end on a Robolectric activity. The Search button
 * opens the search route, the text field is filled with a name and then a code, and the Add and
 * Remove buttons on a result are checked against the collection read back through CardApi. Remote
 * Config, the world catalogue and an anonymous sign-in are set up before content is set, and the
 * NavHost holds only the home and search routes. Each step waits on a visible text, because
 * results arrive asynchronously.
 */
package app.search

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.nav.MainScreenContent
import app.nav.NavScreen
import app.nav.SearchRoute
import app.nav.composableDefault
import app.remote.api.CardApi
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.saveWorldCatalogue

/** Job 15: Home's search button opens the search; a name or a code finds cards, and Add/Remove keep the collection. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Waits up to 20 s for at least one node showing the text; used after each action whose result
     * loads asynchronously.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun homeSearchFindsCardsByNameAndCodeAndAddsThemToTheCollection() {
        AppGraph()
        val koin = GlobalContext.get()
        runBlocking {
            Firebase.remoteConfig.fetchAndActivate()
            saveWorldCatalogue()
        }
        FirebaseAuth.getInstance().signInAnonymously()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Home.route) {
                    composable(NavScreen.Home.route) { MainScreenContent(navController).Content(this) }
                    // The search destination is registered by its type, giving the home screen's
                    // Search button a route to open.
                    composableDefault<NavScreen.Search> { SearchRoute(navController).content(this, it) }
                }
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Home cards").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Search").performClick()
        // The filters label shows that the search screen has opened.
        waitFor("More filters")

        // onNode fails when more than one node matches, so the screen must hold exactly one
        // editable text field.
        val field = compose.onNode(hasSetTextAction())
        field.performTextReplacement("zoro")
        waitFor("Roronoa Zoro")
        // the list shown before the query ran may still stand for a moment
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Nami").fetchSemanticsNodes().isEmpty() }
        // A result line shows the card code and its rarity joined by a middle dot.
        compose.onNodeWithText("OP01-025 · SR").assertExists()
        compose.onNodeWithText("Nami").assertDoesNotExist()

        // A card code finds its card just as a name does.
        field.performTextReplacement("OP02-018")
        waitFor("Marco")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Roronoa Zoro").fetchSemanticsNodes().isEmpty() }

        // Add puts the card in the collection; the result then shows it owned, with Remove
        compose.onNodeWithText("Add").performClick()
        // "× 1" is the owned count the result shows once the add has landed.
        waitFor("× 1")
        val owned = runBlocking { koin.get<CardApi>().getCollections().first() }
        // The collection keeps the id with a "us/" prefix before the card code.
        assertEquals(listOf("us/OP02-018"), owned.map { it.cardId })
        compose.onNodeWithText("Remove").performClick()
        // Add showing again means the removal reached the screen; the read below confirms that the
        // collection is empty.
        waitFor("Add")
        assertEquals(emptyList<String>(), runBlocking { koin.get<CardApi>().getCollections().first() }.map { it.cardId })

        // A query that matches nothing shows the empty-result message.
        field.performTextReplacement("no such card")
        waitFor("No card found")
    }
}
