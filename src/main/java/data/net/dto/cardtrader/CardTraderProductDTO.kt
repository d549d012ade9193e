/*
 * Deserializes one product listing and reports whether it is a Japanese-language card for the
 * active game.
 */
package data.net.dto.cardtrader

import app.core.GameState
import app.core.GameType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardTraderProductDTO(
    @SerialName("blueprint_id")
    val blueprintId: Int,
    val description: String?,
    val price: CardTraderPriceDTO,
    @SerialName("properties_hash")
    val propertiesHash: PropertiesHashDTO?,
) {
    fun isJapan(): Boolean {
        // Reads the global GameState.gameType, so the answer depends on the game selected when
        // this is called; a null propertiesHash gives false.
        return when (GameState.gameType) {
            GameType.ONE_PIECE -> propertiesHash?.onepieceLanguage == "jp"
            GameType.POKEMON -> propertiesHash?.pokemonLanguage == "jp"
            // Lorcana listings are never treated as Japanese.
            GameType.LORCANA -> false
        }
    }
}
