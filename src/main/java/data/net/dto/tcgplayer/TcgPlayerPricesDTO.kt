package data.net.dto.tcgplayer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The prices of one TCGplayer group; a response without a results field decodes to an empty list.
 */
@Serializable
data class TcgPlayerPricesDTO(
    @SerialName("results")
    val prices: List<TcgPlayerPriceDTO> = emptyList(),
)
