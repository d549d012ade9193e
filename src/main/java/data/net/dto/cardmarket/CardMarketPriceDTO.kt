/*
 * Holds one product's price figures, as decoded by kotlinx.serialization.
 */
package data.net.dto.cardmarket

import kotlinx.serialization.Serializable

/**
 * Only idProduct is required; any missing figure decodes as null.
 */
@Serializable
data class CardMarketPriceDTO(
    val idProduct: Long,
    val trend: Double? = null,
    val avg: Double? = null,
    val avg1: Double? = null,
    val avg7: Double? = null,
    val avg30: Double? = null,
    val low: Double? = null,
)
