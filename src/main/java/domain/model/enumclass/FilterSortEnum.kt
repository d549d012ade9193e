package domain.model.enumclass

import kotlinx.serialization.Serializable

/** The sort orders of card lists. */
@Serializable
enum class FilterSortEnum { NUMBER_ASC, NUMBER_DESC, ALPHA_ASC, ALPHA_DESC, RARITY_ASC, RARITY_DESC, PRICE_ASC, PRICE_DESC, NONE }
