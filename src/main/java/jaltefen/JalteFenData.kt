/*
 * Holds categories, series, a selected category id and sort direction together.
 */
package jaltefen

import domain.model.Category
import domain.model.Serie

data class JalteFenData(
    val categories: List<Category>,
    val series: List<Serie>,
    val category: String,
    val orderAsc: Boolean
)
