/*
 * Click handler that toggles one art entry's selection and sends the resulting FilterSearch to
 * onChange.
 */
package ui.bottomsheet

import domain.model.FilterSearch
import domain.model.selector.ArtSelector

class ArtSelectorToggle(
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit,
    private val index: Int,
    private val selector: ArtSelector
) : () -> Unit {
    override fun invoke() {
        val list = search.artsSelector.toMutableList()

        // Throws IndexOutOfBoundsException if index falls outside artsSelector.
        list[index] = selector.copy(isSelected = !selector.isSelected)

        onChange.invoke(
            search.copy(artsSelector = list)
        )
    }
}
