/*
 * Pairs a tag string with a serializable three-way selection state that defaults to NONE, and
 * builds the tag list for the current game.
 */
package domain.model.selector

import domain.model.enumclass.SelectedStateEnum
import app.core.GameState
import app.core.GameType
import kotlinx.serialization.Serializable

@Serializable
data class TagSelector(val tag: String, val selectedState: SelectedStateEnum = SelectedStateEnum.NONE) {
    companion object {
        // Tags are only offered for One Piece; other games have none.
        fun allTags(): List<TagSelector> {
            // Reads the global current game on each call, so switching games changes the next
            // result.
            val tagStrings = when (GameState.currentGame) {
                GameType.ONE_PIECE -> listOf("REPRINT", "BAN", "SIGNED", "GOLD", "GHOST", "JUMBO")
                else -> emptyList()
            }
            return tagStrings.map { TagSelector(it, SelectedStateEnum.NONE) }
        }
    }
}
