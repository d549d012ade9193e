/*
 * Returns the item content for a lazy list of category selectors. For each index it looks up that
 * selector and draws its selection state and category, with a toggle callback attached.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import domain.model.FilterSearch
import domain.model.selector.CategorySelector
import ui.selector.MTGACategorySelectorWithCategory

fun CategorySelectorItemContent(
    selectors: List<CategorySelector>,
    search: FilterSearch,
    onSelect: (FilterSearch) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = selectors[index]
    MTGACategorySelectorWithCategory(
        isSelected = item.isSelected,
        category = item.category,
        onToggle = remember(search, index, item, onSelect) {
            CategorySelectorToggle(
                search = search,
                onSelect = onSelect,
                index = index,
                item = item
            )
        },
    )
}
