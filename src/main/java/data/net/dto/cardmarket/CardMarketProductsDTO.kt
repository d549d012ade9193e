/*
 * Deserializes a JSON object whose products array holds CardMarketProductDTO entries.
 */
package data.net.dto.cardmarket

import kotlinx.serialization.Serializable

@Serializable
data class CardMarketProductsDTO(
    val products: List<CardMarketProductDTO>,
)
