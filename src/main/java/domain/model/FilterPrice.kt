/*
 * Pairs a price sort order with a filter, and is serializable through kotlinx.serialization.
 */
package domain.model

import domain.model.enumclass.FilterSortPriceEnum
import kotlinx.serialization.Serializable

@Serializable
data class FilterPrice(
    val sortPriceEnum: FilterSortPriceEnum = FilterSortPriceEnum.PRICE_ASC,
    val filter: Filter,
) {

    fun isEnable(): Boolean {
        // Ascending price and NONE both count as inactive sorting.
        return filter.isEnable() || (sortPriceEnum != FilterSortPriceEnum.PRICE_ASC && sortPriceEnum != FilterSortPriceEnum.NONE)
    }

}
