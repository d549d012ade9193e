/*
 * Maps one blueprint JSON object, translating snake_case keys to camelCase properties through
 * SerialName.
 */
package data.net.dto.cardtrader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardTraderBlueprintDTO(
    val id: Int,
    val name: String,
    val version: String?,
    @SerialName("category_id")
    val categoryId: String,
    @SerialName("card_market_ids")
    val cardMarketIds: List<String>,
    @SerialName("tcg_player_id")
    val tcgPlayerId: String?,

    @SerialName("fixed_properties")
    val fixedProperties: FixedPropertiesDTO
)
