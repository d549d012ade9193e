/*
 * Click handler that flips one color entry's selection and hands the search with the rebuilt color
 * list to onChange.
 */
package ui.bottomsheet

import domain.model.FilterSearch
import domain.model.selector.ColorSelector

class ColorSelectorToggle(
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit,
    private val index: Int,
    private val selector: ColorSelector
) : () -> Unit {
    override fun invoke(
    ) {
        // Example: index 2 with a selector whose isSelected is true yields a list whose third
        // entry is false, the rest unchanged.
        onChange.invoke(
            search.copy(
                colorsSelector = search
                    .colorsSelector
                    .toMutableList()
                    .apply {
                        this[index] = selector
                            .copy(isSelected = !selector.isSelected)
                    }
            )
        )
    }
}
