/*
 * Holds an expansion's id, name and owning game id, read from JSON's game_id key.
 */
package data.net.dto.cardtrader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CardTraderExpansionDTO(
    val id: Int,
    @SerialName("game_id")
    val gameId: Int,
    val name: String,
)
