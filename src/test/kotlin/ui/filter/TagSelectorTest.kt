/*
 * Mounts a FilterTagSelector whose state lives in a remembered mutableStateOf, with a callback
 * that both stores the new state and records it. Three taps must report ADD, REMOVE and then NONE.
 * That shows each tap's next state is computed from the state passed back in.
 */
package ui.filter

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import domain.model.enumclass.SelectedStateEnum
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tag filter chip cycles keep -> drop -> off on each tap. */
@RunWith(RobolectricTestRunner::class)
class TagSelectorTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun tapsCycleTheTagState() {
        val seen = mutableListOf<SelectedStateEnum>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            var state by remember { mutableStateOf(SelectedStateEnum.NONE) }
            // The callback writes state back, so each tap starts from the previous tap's result.
            // Without it, every tap would report the same next state.
            FilterTagSelector(state = state, tag = "Pirate") { state = it; seen += it }
        }
        repeat(3) { compose.onNodeWithText("Pirate").performClick() }
        assertEquals(listOf(SelectedStateEnum.ADD, SelectedStateEnum.REMOVE, SelectedStateEnum.NONE), seen)
    }
}
