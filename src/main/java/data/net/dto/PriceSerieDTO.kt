/*
 * Serializable set of expansion identifiers, each defaulting to an empty string when absent from
 * input.
 */
package data.net.dto

import kotlinx.serialization.Serializable

@Serializable
data class PriceSerieDTO(
    val cardMarketExpansionId: String = "",
    val cardTraderExpansionId: String = "",
    val tcgPlayerGroupId: String = ""
)
