/*
 * Returns the item content for a lazy list of block selectors. For each index it looks up that
 * selector and draws its selection state and block number, with a toggle callback attached.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.BlockSelector
import ui.filter.FilterBlockSelector

fun BlockSelectorItemContent(
    selectors: List<BlockSelector>,
    search: FilterSearch,
    onSelect: (FilterSearch) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = selectors[index]
    FilterBlockSelector(
        selected = item.isSelected,
        index = item.blockNumber,
        onClick = remember(search, index, item, onSelect) {
            BlockSelectorToggle(
                search = search,
                onChange = onSelect,
                index = index,
                selector = item
            )
        })
}
