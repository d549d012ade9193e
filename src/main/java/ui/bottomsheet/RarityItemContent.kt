/*
 * Draws one rarity chip for the lazy list. The chip's look comes only from selectors[index]. The
 * toggle action also receives the whole items list, the current filter and the index, so a tap
 * works from more than this row's data.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.selector.RaritySelector
import ui.filter.FilterRaritySelector

/**
 * Renders one rarity chip.
 *
 *   1. Index into the selector list.
 *   2. Read [RaritySelector.isSelected] and [RaritySelector.rarityCounter.rarity] for the chip.
 *   3. Build a stable [RarityToggleAction] keyed on inputs that could change the mutation.
 *   4. Show [FilterRaritySelector] with the chip + action.
 */
internal class RarityItemContent(
    private val selectors: List<RaritySelector>,
    private val items: List<RaritySelector>,
    private val onSelected: (Filter) -> Unit,
    private val filter: Filter,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val selector = selectors[index]
        val isSelected = selector.isSelected
        val rarity = selector.rarityCounter.rarity
        // The key list repeats every argument of RarityToggleAction. Leaving one out would let a
        // remembered action keep an old filter, list or callback after that input changes.
        val onClick = remember(items, index, selector, onSelected, filter) {
            RarityToggleAction(items, onSelected, filter, index, selector)
        }

        FilterRaritySelector(selected = isSelected, rarity = rarity, onClick = onClick)
    }
}
