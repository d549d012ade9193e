/*
 * Renders one art selector as a text chip via FilterArtSelector, showing the art's textValue and
 * selection state. Clicking runs an ArtSelectorToggle that reports the updated FilterSearch.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.ArtSelector
import ui.filter.FilterArtSelector

class ArtSelectorItem(
    private val items: List<ArtSelector>,
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        drawArtSelectorItem(
            scope = scope,
            index = index
        )
    }

    @Composable
    private fun drawArtSelectorItem(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, or this lookup throws before anything is drawn.
        val selector = items[index]

        val isSelected = selector.isSelected

        val textValue = selector.art.textValue

        // Keyed on every value the toggle captures, so a new search or selector yields a fresh
        // handler.
        val onClick = remember(search, onChange, selector, index) {
            ArtSelectorToggle(
                search = search,
                onChange = onChange,
                index = index,
                selector = selector
            )
        }

        FilterArtSelector(
            selected = isSelected,
            art = textValue,
            onClick = onClick
        )
    }

}
