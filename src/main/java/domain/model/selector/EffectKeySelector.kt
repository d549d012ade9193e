/*
 * Serializable effect-keyword filter entry whose selection is a SelectedStateEnum value rather
 * than a boolean, starting at NONE.
 */
package domain.model.selector

import domain.model.enumclass.SelectedStateEnum
import app.core.GameState
import app.core.GameType
import kotlinx.serialization.Serializable

@Serializable
data class EffectKeySelector(
    val effect: String,
    val selectedState: SelectedStateEnum = SelectedStateEnum.NONE,
) {
    companion object {
        // Effect keywords are only defined for One Piece; other games get none.
        fun allEffects(): List<EffectKeySelector> {
            // The keyword list is read from the shared GameState at call time, so the result
            // depends on which game is active when this runs.
            val effects = if (GameState.gameType == GameType.ONE_PIECE) {
                listOf("On Play", "On K.O.", "On Block", "On Your Opponent's Attack", "When Attacking", "End of Your Turn", "Your Turn", "Opponent's Turn","Activate: Main", "Main", "Once Per Turn", "Counter", "Trigger", "Blocker", "Rush", "Banish", "Double Attack", "DON!! x", "DON!! -")
            } else {
                emptyList()
            }
            // Every entry starts at NONE, keeping keyword order.
            return effects.map { EffectKeySelector(it,  SelectedStateEnum.NONE) }
        }
    }
}
