/*
 * Draws one edition chip for the lazy list from selectors[index]. Unlike the rarity and art rows,
 * the toggle action gets no separate items list: it works from the filter, the index and this
 * selector only.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.selector.EditionSelector
import ui.filter.FilterEditionSelector

/**
 * Renders one edition chip.
 *
 *   1. Index into the selector list.
 *   2. Read [EditionSelector.isSelected] and [EditionSelector.edition] for the chip.
 *   3. Build a stable [EditionToggleAction] keyed on inputs that could change the mutation.
 *   4. Show [FilterEditionSelector] with the chip + action.
 */
internal class EditionItemContent(
    private val selectors: List<EditionSelector>,
    private val filter: Filter,
    private val onSelected: (Filter) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val selector = selectors[index]
        val isSelected = selector.isSelected
        val edition = selector.edition
        // Keyed on all four action arguments, so a changed filter or callback rebuilds the action.
        // Otherwise a tap would report against an outdated filter.
        val onClick = remember(filter, index, selector, onSelected) {
            EditionToggleAction(filter, onSelected, index, selector)
        }

        FilterEditionSelector(selected = isSelected, edition = edition, onClick = onClick)
    }
}
