/*
 * Describes one product decoded from JSON.
 */
package data.net.dto.cardmarket

import kotlinx.serialization.Serializable

/**
 * All three fields are required when decoding.
 */
@Serializable
data class CardMarketProductDTO(
    val idProduct: Long,
    val name: String,
    val idExpansion: Long,
)
