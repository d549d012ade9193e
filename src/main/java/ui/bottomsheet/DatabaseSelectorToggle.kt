/*
 * Click handler that flips one database entry's selection and hands a new FilterSearch to
 * onChange, leaving the original search unchanged.
 */
package ui.bottomsheet

import domain.model.FilterSearch
import domain.model.enumclass.DatabaseEnumSelector

class DatabaseSelectorToggle(
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit,
    private val index: Int,
    private val selector: DatabaseEnumSelector
) : () -> Unit {
    override fun invoke() {
        val list = search.databasesSelector.toMutableList().apply {
            // The new value comes from the captured selector, so a selector with isSelected false
            // puts true at index.
            this[index] = selector.copy(isSelected = !selector.isSelected)
        }

        onChange.invoke(
            search.copy(databasesSelector = list)
        )
    }
}
