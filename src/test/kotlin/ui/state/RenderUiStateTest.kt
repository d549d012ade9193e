/*
 * Drives RenderUiStateToolbar through Loading, Error and Content by writing to one
 * MutableStateFlow, and checks SnackMessage on its own for its dismiss callback. The first test
 * also shows that the toolbar writes back to the flow: once the snackbar times out, the state is
 * Content with no snack message.
 */
package ui.state

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.base.SnackMessage

/** A screen's state is drawn by RenderUiStateToolbar: a spinner, the error with its retry, or the content and its snack message. */
@RunWith(RobolectricTestRunner::class)
class RenderUiStateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsLoadingErrorAndContent() {
        // Starting in Loading makes the first frame show the indeterminate progress indicator.
        val state = MutableStateFlow<UiState<*>>(UiState.Loading())
        var retried = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            RenderUiStateToolbar(state, title = "Cards", onErrorAction = { retried = true }) { ui ->
                Text("cards: ${(ui as UiState.Content<*>).data}")
            }
        }
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()

        // Replacing the flow's value recomposes the toolbar into its error view, with the title,
        // the message and a Retry button wired to onErrorAction.
        state.value = UiState.Error("No connection", title = "Offline")
        compose.onNodeWithText("Offline").assertExists()
        compose.onNodeWithText("No connection").assertExists()
        compose.onNodeWithText("Retry").performClick()
        assertTrue(retried)

        state.value = UiState.Content(3, snackMessage = "Saved")
        compose.onNodeWithText("cards: 3").assertExists()
        compose.onNodeWithText("Saved").assertExists()
        // once the snackbar is gone, the message is cleared from the state
        compose.mainClock.advanceTimeBy(10_000)
        compose.waitForIdle()
        // The state is compared by equality with Content(3) and no snack message, so the toolbar
        // must have replaced the value in the flow.
        assertEquals(UiState.Content(3), state.value)
    }

    @Test
    fun aSnackMessageShownAndDismissedCallsOnDismissOnce() {
        var dismissed = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            SnackMessage("Saved", onDismiss = { dismissed++ })
        }
        compose.onNodeWithText("Saved").assertExists()
        compose.mainClock.advanceTimeBy(10_000)
        compose.waitForIdle()
        // Exactly one call is expected, so the dismissal must not fire again when the composable
        // recomposes.
        assertEquals(1, dismissed)
        compose.onNodeWithText("Saved").assertDoesNotExist()
    }
}
