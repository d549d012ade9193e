/*
 * Checks the duplicates screen and the use case behind it under Robolectric. Each test first loads
 * the catalogue with catalogue() and then stores a collection with SampleCollection.save. It then
 * either renders the Duplicates destination in a one-route NavHost or calls DuplicateCardsUseCase
 * directly from the Koin graph. showDuplicates must be called after the data is saved, because it
 * waits for Nami to be listed. The screen tests find cards by content descriptions of the form
 * "Card <name>".
 */
package presentation.scenes.duplicates

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.carddetail.catalogue
import app.collection2.DuplicateCardsUseCase
import app.nav.CardSealedBoxContent
import app.nav.NavScreen
import app.theme.BaseTheme
import domain.model.Collection
import domain.model.enumclass.LanguageEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SampleCollection
import testing.SampleCollection.day

@RunWith(RobolectricTestRunner::class)
class DuplicatesScreenTest {
    /**
     * The rule launches no activity. Each test builds its own activity with Robolectric, and the
     * rule is used only to find nodes and to wait.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Builds a bare ComponentActivity and renders the Duplicates route inside BaseTheme. It then
     * blocks for up to 15 seconds until a node described as Card Nami exists. If Nami is never
     * listed, the test fails by timeout, so every caller must have stored Nami at least twice.
     */
    private fun showDuplicates() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            BaseTheme {
                NavHost(navController, startDestination = NavScreen.Duplicates.route) {
                    composable(NavScreen.Duplicates.route) { CardSealedBoxContent(navController).Content(this) }
                }
            }
        }
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Card Nami").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun duplicatesShowTheCardKeptTwiceAndNotTheOthers() {
        catalogue()
        SampleCollection.save()
        showDuplicates()
        // Nami is kept twice; Luffy and the graded Newgate once
        compose.onNodeWithContentDescription("Card Monkey D. Luffy").assertDoesNotExist()
        compose.onNodeWithContentDescription("Card Edward Newgate").assertDoesNotExist()
    }

    @Test
    fun duplicatesAreListedThroughTheirFilterWhichSortsThemByNumber() {
        catalogue()
        // Nami (OP01-016) is the dearer, Luffy (OP01-003) comes first by number
        SampleCollection.save(listOf(
            Collection("us/OP01-016", day(1), buyPrice = 5.0), Collection("us/OP01-016", day(2), buyPrice = 5.0),
            Collection("us/OP01-003", day(3), buyPrice = 1.0), Collection("us/OP01-003", day(4), buyPrice = 1.0)))
        showDuplicates()
        // Reads the top edge, in root coordinates, of the one node with that description.
        // fetchSemanticsNode fails if zero or several nodes match, so each card must be shown
        // exactly once.
        fun top(name: String) = compose.onNodeWithContentDescription("Card $name").fetchSemanticsNode().boundsInRoot.top
        // A smaller top means higher on screen. Luffy (OP01-003) above Nami (OP01-016) shows the
        // list follows card number, not buy price, where Nami's 5.0 is above Luffy's 1.0.
        assertTrue(top("Monkey D. Luffy") < top("Nami"))
    }

    @Test
    fun aDuplicateIsASecondUnsoldCopyOfOneVariantListedOnce() {
        catalogue()
        // Nami's three unsold copies carry buy prices 2.0, 3.0 and 1.0, so differing prices do not
        // split a variant. Zoro's copy with sellPrice 8.0 counts as sold, which leaves one unsold
        // copy.
        SampleCollection.save(listOf(
            Collection("us/OP01-016", day(1), buyPrice = 2.0), Collection("us/OP01-016", day(2), buyPrice = 3.0),
            Collection("us/OP01-016", day(3), buyPrice = 1.0),
            Collection("us/OP01-003", day(4)), Collection("us/OP01-003", day(5), language = LanguageEnum.FR),
            Collection("us/OP01-025", day(6)), Collection("us/OP01-025", day(7), sellPrice = 8.0)))
        // The use case is resolved from the Koin global context and invoked with Unit. first()
        // takes the first emission of its flow, which destructures into card rows and sealed rows.
        val (cards, sealed) = runBlocking { GlobalContext.get().get<DuplicateCardsUseCase>()(Unit).first() }
        // three Nami: one row; Luffy in two languages and Zoro with one copy sold: none
        assertEquals(listOf("Nami"), cards.map { it.name })
        // No sealed item was saved, so the sealed part is empty.
        assertEquals(0, sealed.size)
    }
}
