package data.net.dto.yuyutei

import kotlinx.serialization.Serializable

/** A Yuyu-tei offer: its price and the schema.org availability of the card. */
@Serializable
data class YuyuteiPriceDTO(
    val price: Double,
    val availability: String,
)
