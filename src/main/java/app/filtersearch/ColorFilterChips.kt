/*
 * Renders a flow row of colour chips, one for each colour selector in the current filter search.
 * Tapping a chip passes onChange a copy of the search in which colorsSelector has that chip's
 * isSelected inverted, while every other entry is left as is.
 */
package app.filtersearch

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.ColorSelector
import ui.filter.FilterColorSelector

internal class ColorFilterChips(val searchState: MutableState<FilterSearch>, val onChange: (FilterSearch) -> Unit) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(p1: FlowRowScope) = p1.ColorChipsContent()
    @Composable
    fun FlowRowScope.ColorChipsContent() {
        // Position i ties the chip to its list slot; the click lambda is remembered on i, selector
        // and onChange.
        getCurrentSearch(searchState).colorsSelector.forEachIndexed { i, colorSelector ->
            FilterColorSelector(
                selected = colorSelector.isSelected,
                color = colorSelector.color,
                onClick = remember(i, colorSelector, onChange) { { toggleColor(onChange, searchState, i, colorSelector) } }
            )
        }
    }

    internal companion object {
        /**
         * Example: [red off, blue off] with i = 0 becomes [red on, blue off]. An out-of-range i
         * makes set throw IndexOutOfBoundsException.
         */
        fun toggleColor(onChange: (FilterSearch) -> Unit, searchState: MutableState<FilterSearch>, i: Int, colorSelector: ColorSelector) {
            onChange(
                getCurrentSearch(searchState).copy(
                    colorsSelector = getCurrentSearch(searchState).colorsSelector.toMutableList()
                        .apply { set(i, colorSelector.copy(isSelected = !colorSelector.isSelected)) }
                )
            )
        }
    }
}
