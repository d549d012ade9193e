/*
 * Wraps a decoded list of prices together with its createdAt text.
 */
package data.net.dto.cardmarket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key priceGuides fills prices.
 */
@Serializable
data class CardMarketPricesDTO(
    val createdAt: String,
    @SerialName("priceGuides")
    val prices: List<CardMarketPriceDTO>,
)
