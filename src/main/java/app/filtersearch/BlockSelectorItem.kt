/*
 * Draws the block selector at a given index of blockSelectors, showing its selection flag and
 * block number. Its toggle handler is a BlockToggleAction built from callback, searchState, the
 * index and that block.
 */
package app.filtersearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ui.filter.FilterBlockSelector
import domain.model.FilterSearch
import domain.model.selector.BlockSelector

class BlockSelectorItem(
    private val blockSelectors: List<BlockSelector>,
    private val callback: (FilterSearch) -> Unit,
    private val searchState: MutableState<FilterSearch>
) {
    @Composable
    fun renderBlock(scope: LazyItemScope, index: Int) {
        FilterBlockSelector(
            selected = blockSelectors[index].isSelected,
            index = blockSelectors[index].blockNumber,
            onClick = remember(index, blockSelectors[index], callback) {
                BlockToggleAction(callback, searchState, index, blockSelectors[index])
            }
        )
    }

}
