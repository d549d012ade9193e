/*
 * Lays out one chip per attribute selector of the current filter search, in list order. A click
 * hands onChange a new FilterSearch with a copied attributesSelector in which only that chip's
 * isSelected is inverted; the other entries and fields are carried over by copy.
 */
package app.filtersearch

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.AttributeSelector
import ui.filter.FilterAttributeSelector

internal class AttributeFilterChips(val searchState: MutableState<FilterSearch>, val onChange: (FilterSearch) -> Unit) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(p1: FlowRowScope) = p1.AttributeChipsContent()
    @Composable
    fun FlowRowScope.AttributeChipsContent() {
        // The remember keys index, selector and onChange keep the captured selector in step with
        // the entry drawn at position i.
        getCurrentSearch(searchState).attributesSelector.forEachIndexed { i, attributeSelector ->
            FilterAttributeSelector(
                selected = attributeSelector.isSelected,
                attribute = attributeSelector.attribute,
                onClick = remember(i, attributeSelector, onChange) { { toggleAttribute(onChange, searchState, i, attributeSelector) } }
            )
        }
    }

    internal companion object {
        /**
         * Example: with [fire on, water off], toggling i = 1 produces [fire on, water on]. The
         * index must be valid for the current list, or set throws.
         */
        fun toggleAttribute(onChange: (FilterSearch) -> Unit, searchState: MutableState<FilterSearch>, i: Int, attributeSelector: AttributeSelector) {
            onChange(
                getCurrentSearch(searchState).copy(
                    attributesSelector = getCurrentSearch(searchState).attributesSelector.toMutableList()
                        .apply { set(i, attributeSelector.copy(isSelected = !attributeSelector.isSelected)) }
                )
            )
        }
    }
}
