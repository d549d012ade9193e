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
import ui.selector.MTGASelectionSelectorWithBlockNumber

fun BlockSelectorItemContent(
    selectors: List<BlockSelector>,
    search: FilterSearch,
    onSelect: (FilterSearch) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = selectors[index]
    MTGASelectionSelectorWithBlockNumber(
        isSelected = item.isSelected,
        blockNumber = item.blockNumber,
        onToggle = remember(search, index, item, onSelect) {
            BlockSelectorToggle(
                search = search,
                onSelect = onSelect,
                index = index,
                item = item
            )
        })
}
