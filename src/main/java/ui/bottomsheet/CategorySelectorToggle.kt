/*
 * Click handler that toggles the isSelected flag of one category entry and publishes the updated
 * FilterSearch through onChange.
 */
package ui.bottomsheet

import domain.model.FilterSearch
import domain.model.selector.CategorySelector

class CategorySelectorToggle(
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit,
    private val index: Int,
    private val selector: CategorySelector
) : () -> Unit {
    override fun invoke() {
        // toMutableList works on a copy, so the incoming search keeps its old list and onChange
        // receives a fresh one.
        val list = search.categoriesSelector
            .toMutableList()
            .apply {
                this[index] = selector
                    .copy(isSelected = !selector.isSelected)
            }

        onChange.invoke(
            search.copy(
                categoriesSelector = list
            )
        )
    }
}
