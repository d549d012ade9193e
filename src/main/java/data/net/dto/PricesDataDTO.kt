/*
 * Serializable container of price series and product price cards, each keyed by string.
 */
package data.net.dto

import kotlinx.serialization.Serializable

@Serializable
data class PricesDataDTO(
    val series: Map<String, PriceSerieDTO>,
    val products: Map<String, PriceInfoCardDTO>
)
