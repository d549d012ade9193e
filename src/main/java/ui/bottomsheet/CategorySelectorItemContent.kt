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
import ui.filter.FilterCategoriesSelector

fun CategorySelectorItemContent(
    selectors: List<CategorySelector>,
    search: FilterSearch,
    onSelect: (FilterSearch) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = selectors[index]
    FilterCategoriesSelector(
        selected = item.isSelected,
        category = item.category,
        onClick = remember(search, index, item, onSelect) {
            CategorySelectorToggle(
                search = search,
                onChange = onSelect,
                index = index,
                selector = item
            )
        },
    )
}
