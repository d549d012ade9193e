/*
 * Describes one collection entry as a kotlinx-serialization data object; every property has a
 * default, so decoding still succeeds when the input omits a field.
 */
package data.net.dto

import kotlinx.serialization.Serializable

/**
 * Prices default to -1.0 and text fields to empty strings, while the nullable properties can also
 * take an explicit null.
 */
@Serializable
data class CollectionDTO(
    val cardId: String = "",
    val addDate: String = "",
    val buyPrice: Double? = -1.0,
    val buyPriceCurrency: String = "",
    val buyDate: String? = "",
    val state: String = "",
    val language: String = "",
    val edition: String = "",
    val grading: String? = "",
    val gradingRate: String? = "",
    val sellPrice: Double? = -1.0,
    val sellPriceCurrency: String? = "",
    val sellDate: String? = "",
    val openDate: String? = "",
    val comment: String? = "",
    val overridePrice: Double? = -1.0,
    val overridePriceCurrency: String? = ""
)
