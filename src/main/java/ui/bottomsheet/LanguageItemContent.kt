/*
 * Draws one language chip for the lazy list from selectors[index]. Like the edition row, the
 * toggle action works only from the filter, the index, this selector and onSelected, with no
 * separate items list.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.Filter
import domain.model.selector.LanguageSelector
import ui.filter.FilterLanguageSelector

/**
 * Renders one language chip.
 *
 *   1. Index into the selector list.
 *   2. Read [LanguageSelector.isSelected] and [LanguageSelector.language] for the chip.
 *   3. Build a stable [LanguageToggleAction] keyed on inputs that could change the mutation.
 *   4. Show [FilterLanguageSelector] with the chip + action.
 */
internal class LanguageItemContent(
    private val selectors: List<LanguageSelector>,
    private val filter: Filter,
    private val onSelected: (Filter) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val selector = selectors[index]
        val isSelected = selector.isSelected
        val language = selector.language
        // Keyed on every argument of LanguageToggleAction, so the remembered action is replaced
        // whenever the filter, index, selector or callback changes.
        val onClick = remember(filter, index, selector, onSelected) {
            LanguageToggleAction(filter, onSelected, index, selector)
        }

        FilterLanguageSelector(selected = isSelected, language = language, onClick = onClick)
    }
}
