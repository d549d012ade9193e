/*
 * Click handler object: invoking it sends onChange a FilterSearch whose blocksSelector copy has
 * the entry at index replaced by selector with isSelected inverted.
 */
package app.filtersearch

import androidx.compose.runtime.MutableState
import domain.model.FilterSearch
import domain.model.selector.BlockSelector

internal class BlockToggleAction(
    val onChange: (FilterSearch) -> Unit,
    val searchState: MutableState<FilterSearch>,
    val index: Int,
    val selector: BlockSelector
) : () -> Unit {
    override fun invoke() = toggleBlock()
    fun toggleBlock() {
        onChange(
            getCurrentSearch(searchState).copy(
                blocksSelector = getCurrentSearch(searchState).blocksSelector.toMutableList()
                    .apply { set(index, selector.copy(isSelected = !selector.isSelected)) }
            )
        )
    }
}
