/*
 * Serializable category filter entry pairing a category name with whether it is selected.
 */
package domain.model.selector

import kotlinx.serialization.Serializable

@Serializable
data class CategorySelector(
    val category: String,
    val isSelected: Boolean = false,
) {
    companion object {
        fun allCategories(): List<CategorySelector> {
            val categories = listOf("Main", "Promo", "Deck")
            // Each entry starts unselected, in list order.
            return categories.map { CategorySelector(it, false) }
        }
    }
}
