/*
 * Displays one type chip per entry of typesSelector in the current filter search. Tapping a chip
 * gives onChange a copy of the search in which that type's isSelected is inverted, with the rest
 * of the list kept.
 */
package app.filtersearch

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.TypeSelector
import ui.filter.FilterTypeSelector

internal class TypeFilterChips(val searchState: MutableState<FilterSearch>, val onChange: (FilterSearch) -> Unit) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(p1: FlowRowScope) = p1.TypeChipsContent()
    @Composable
    fun FlowRowScope.TypeChipsContent() {
        // The click lambda is remembered by index, selector and onChange, so it is refreshed when
        // the entry at i changes.
        getCurrentSearch(searchState).typesSelector.forEachIndexed { i, typeSelector ->
            FilterTypeSelector(
                selected = typeSelector.isSelected,
                type = typeSelector.type,
                onClick = remember(i, typeSelector, onChange) { { toggleType(onChange, searchState, i, typeSelector) } }
            )
        }
    }

    internal companion object {
        /**
         * Example: [spell off, trap on] with i = 0 becomes [spell on, trap on]. The index must be
         * within the list, or set throws.
         */
        fun toggleType(onChange: (FilterSearch) -> Unit, searchState: MutableState<FilterSearch>, i: Int, typeSelector: TypeSelector) {
            onChange(
                getCurrentSearch(searchState).copy(
                    typesSelector = getCurrentSearch(searchState).typesSelector.toMutableList()
                        .apply { set(i, typeSelector.copy(isSelected = !typeSelector.isSelected)) }
                )
            )
        }
    }
}
