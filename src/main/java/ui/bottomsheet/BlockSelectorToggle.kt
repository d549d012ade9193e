/*
 * Click handler that flips one block entry's selection and reports the updated FilterSearch
 * through onChange.
 */
package ui.bottomsheet

import domain.model.FilterSearch
import domain.model.selector.BlockSelector

class BlockSelectorToggle(
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit,
    private val index: Int,
    private val selector: BlockSelector
) : () -> Unit {
    override fun invoke(
    ) {
        // onChange gets the whole updated search in one call, not just the block list.
        onChange.invoke(
            search.copy(blocksSelector = search
                .blocksSelector
                .toMutableList()
                .apply { this[index] = selector.copy(isSelected = !selector.isSelected)
                })
        )
    }


}
