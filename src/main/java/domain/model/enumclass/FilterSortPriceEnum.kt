package domain.model.enumclass

import kotlinx.serialization.Serializable

/** The sort orders of price lists. */
@Serializable
enum class FilterSortPriceEnum { PRICE_ASC, PRICE_DESC, DATE_ASC, DATE_DESC, NONE }
