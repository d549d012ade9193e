/*
 * Holds categories, series, a selected category id and sort direction together.
 */
package jaltefen

import domain.model.FilterSerie

data class JalteFenData(
    val categories: List<FilterCategory>,
    val series: List<FilterSerie>,
    val categoryId: String,
    val orderAsc: Boolean
)
