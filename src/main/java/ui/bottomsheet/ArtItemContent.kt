/*
 * Draws one art row of the lazy list. The selector at the index gives the label and the selected
 * state. A remembered ArtToggleAction, built from items, filter, onSelected and this selector,
 * handles the tap.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.selector.ArtSelector
import ui.filter.FilterArtSelector

internal class ArtItemContent(
    private val selectors: List<ArtSelector>,
    private val items: List<ArtSelector>,
    private val onSelected: (Filter) -> Unit,
    private val filter: Filter,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val selector = selectors[index]
        val isSelected = selector.isSelected
        // Remembered so that a recomposition with the same inputs reuses one click object. If any
        // key changes, a fresh action is built that sees the new value.
        val onClick = remember(items, index, selector, onSelected, filter) {
            ArtToggleAction(items, onSelected, filter, index, selector)
        }

        FilterArtSelector(selected = isSelected, art = selector.art.textValue, onClick = onClick)
    }
}
