/*
 * Drives the card picker of a favourite list. An empty list is saved, the filter search route is
 * opened for its id, and cards are found by name and then by code. The heart button toggles each
 * card in and out of the list. Every check on the list goes back to FavoriteListApi rather than
 * the UI, so the test waits on stored state after each tap.
 */
package app.favorite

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
import androidx.navigation.compose.rememberNavController
import app.favorites2.SaveFavoriteListUseCase
import app.nav.FilterComposableRoute
import app.nav.NavScreen
import app.nav.composableDefault
import app.remote.api.FavoriteListApi
import app.theme.BaseTheme
import com.google.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.remoteconfig.remoteConfig
import domain.model.FavoriteList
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

/** Job 27: the card picker of a list finds cards by name or code, and each heart puts a card in the list or takes it out. */
@RunWith(RobolectricTestRunner::class)
class FavoriteListCardsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This matches exact text, with a wait long enough for searches to run.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theHeartsPutCardsInTheListAndTakeThemOut() {
        AppGraph()
        val koin = GlobalContext.get()
        // The list is created in memory and saved before the screen opens, because the route is
        // keyed by its id.
        val list = FavoriteList.create("Pokedex")
        runBlocking {
            Firebase.remoteConfig.fetchAndActivate()
            saveWorldCatalogue()
            // .first() waits for the save to finish before the UI is built.
            koin.get<SaveFavoriteListUseCase>()(list).first()
        }
        FirebaseAuth.getInstance().signInAnonymously()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.FavoriteListCards(list.id)) {
                    // composableDefault with the typed route passes the route object as it to
                    // Content.
                    composableDefault<NavScreen.FavoriteListCards> { with(FilterComposableRoute(navController)) { Content(it) } }
                }
            }
        }
        // This reads the stored list directly. Sorting makes comparisons independent of insertion
        // order.
        fun inList() = runBlocking { koin.get<FavoriteListApi>().getById(list.id) }.cardsSelector.map { it.card.id }.sorted()
        // The field node is reused. performTextReplacement replaces the query instead of appending
        // to it.
        val field = compose.onNode(hasSetTextAction())
        field.performTextReplacement("zoro")
        waitFor("Roronoa Zoro")
        // Waiting for Nami to disappear leaves one heart on screen, since
        // onNodeWithContentDescription fails when more than one node matches.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Nami").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription("Favorite Card").performClick()
        // The wait is on the database, not the UI, because the write happens after the click
        // returns.
        compose.waitUntil(10_000) { inList().size == 1 }

        // The same field also finds a card by its code.
        field.performTextReplacement("OP02-018")
        waitFor("Marco")
        // The old result has to be gone so the heart tapped next belongs to Marco.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Roronoa Zoro").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription("Favorite Card").performClick()
        compose.waitUntil(10_000) { inList().size == 2 }
        // Both taps were stored: Zoro from the name search and OP02-018 from the code search.
        assertEquals(listOf("us/OP01-025", "us/OP02-018"), inList())

        // a second tap on the heart takes the card out again
        compose.onNodeWithContentDescription("Favorite Card").performClick()
        compose.waitUntil(10_000) { inList().size == 1 }
        assertEquals(listOf("us/OP01-025"), inList())
    }
}
