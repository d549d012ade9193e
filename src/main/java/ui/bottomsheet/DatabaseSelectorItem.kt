/*
 * Renders one entry of a lazy list of database selectors as a 70 dp circle holding the database
 * icon. Clicking runs a DatabaseSelectorToggle that writes the flipped selection back through
 * onChange.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import domain.model.FilterSearch
import domain.model.enumclass.DatabaseEnumSelector
import ui.filter.CircleSelector

class DatabaseSelectorItem(
    private val items: List<DatabaseEnumSelector>,
    private val search: FilterSearch,
    private val onChange: (FilterSearch) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        drawDatabaseSelectorItem(
            scope = scope,
            index = index
        )
    }

    // database selector
    @Composable
    private fun drawDatabaseSelectorItem(
        scope: LazyItemScope,
        index: Int,
    ) {
        val selector = items[index]

        val isSelected = selector.isSelected
        val circleSelectorSize = 70.dp

        // Keyed on search, onChange, selector and index, so the toggle is rebuilt whenever any of
        // them changes and a click acts on the current FilterSearch rather than an earlier one.
        val onClick = remember(search, onChange, selector, index) {
            DatabaseSelectorToggle(
                search = search,
                onChange = onChange,
                index = index,
                selector = selector
            )
        }

        CircleSelector(
            selected = isSelected,
            size = circleSelectorSize,
            onClick = onClick,
            content = { DatabaseIconContent(selector)() }
        )
    }

}
