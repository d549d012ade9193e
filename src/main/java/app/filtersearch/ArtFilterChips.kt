/*
 * Shows one chip per art selector of the current filter search in a flow row. A tap sends onChange
 * a copied FilterSearch in which that entry's isSelected is flipped; searchState is never assigned
 * here.
 */
package app.filtersearch

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.ArtSelector
import ui.filter.FilterArtSelector

internal class ArtFilterChips(val searchState: MutableState<FilterSearch>, val onChange: (FilterSearch) -> Unit) : @Composable (FlowRowScope) -> Unit {
    /**
     * Lets an instance be passed wherever a composable FlowRowScope lambda is expected, by
     * forwarding to the extension below.
     */
    @Composable
    override fun invoke(p1: FlowRowScope) = p1.ArtChipsContent()
    @Composable
    fun FlowRowScope.ArtChipsContent() {
        // Each click lambda is remembered by index, selector and onChange, so it is rebuilt
        // whenever that entry or the callback changes.
        getCurrentSearch(searchState).artsSelector.forEachIndexed { i, artSelector ->
            FilterArtSelector(
                selected = artSelector.isSelected,
                art = artSelector.art.textValue,
                onClick = remember(i, artSelector, onChange) { { toggleArt(onChange, searchState, i, artSelector) } }
            )
        }
    }

    internal companion object {
        /**
         * The captured selector is flipped, so for entries [A off, B on] and i = 1 the new list is
         * [A off, B off]. If i is outside the list, set throws IndexOutOfBoundsException.
         */
        fun toggleArt(onChange: (FilterSearch) -> Unit, searchState: MutableState<FilterSearch>, i: Int, artSelector: ArtSelector) {
            onChange(
                getCurrentSearch(searchState).copy(
                    artsSelector = getCurrentSearch(searchState).artsSelector.toMutableList()
                        .apply { set(i, artSelector.copy(isSelected = !artSelector.isSelected)) }
                )
            )
        }
    }
}
