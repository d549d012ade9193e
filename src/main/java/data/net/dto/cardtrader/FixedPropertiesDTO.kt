package data.net.dto.cardtrader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This object is used to make the fixed data of the CardTrader
 */
@Serializable
data class FixedPropertiesDTO(
    @SerialName("collector_number")
    val number: String? = null,
    @SerialName("onepiece_rarity")
    val onepieceRarity: String? = null,

    @SerialName("lorcana_rarity")
    val lorcanaRarity: String? = null,
)
