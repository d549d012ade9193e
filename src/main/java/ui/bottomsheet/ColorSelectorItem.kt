/*
 * Renders one color entry with filterColorSelector, showing its color and whether it is selected.
 * A click flips that selection through a ColorSelectorToggle.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.ColorSelector
import ui.filter.filterColorSelector

class ColorSelectorItem(
    private val items: List<ColorSelector>,
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        drawColorSelectorItem(
            scope = scope,
            index = index
        )
    }

    @Composable
    private fun drawColorSelectorItem(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index picks both the displayed selector and the slot ColorSelectorToggle replaces in
        // search.colorsSelector.
        val selector = items[index]
        val isSelected = selector.isSelected
        val color = selector.color

        // Remembered per key set so the handler holds the current search; an older search would
        // drop changes made since.
        val onClick = remember(search, onChange, selector, index) {
            ColorSelectorToggle(
                search = search,
                onChange = onChange,
                index = index,
                selector = selector
            )
        }

        filterColorSelector(
            isSelected = isSelected,
            color = color,
            onClick = onClick
        )
    }

}
