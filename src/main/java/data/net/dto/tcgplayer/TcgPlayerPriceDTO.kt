/*
 * Decodes one product's prices from JSON, mapping marketPrice to trend and midPrice to avg; absent
 * prices stay null and an absent productId becomes 0.
 */
package data.net.dto.tcgplayer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TcgPlayerPriceDTO(
    @SerialName("productId")
    val productId: Long = 0,
    @SerialName("marketPrice")
    val trend: Double? = null,
    @SerialName("midPrice")
    val avg: Double? = null,
    @SerialName("lowPrice")
    val low: Double? = null,
    @SerialName("highPrice")
    val high: Double? = null,
)
