/*
 * Draws one database-enum row as a circle. The selector at the index sets the selected state and
 * the circle content. A remembered DatabaseToggleAction, built from filter and onSelected, handles
 * the tap.
 */
package ui.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import domain.model.Filter
import domain.model.enumclass.DatabaseEnumSelector
import ui.filter.CircleSelector

internal class DatabaseEnumItemContent(
    private val selectors: List<DatabaseEnumSelector>,
    private val filter: Filter,
    private val onSelected: (Filter) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val selector = selectors[index]
        // Every circle uses the same fixed 70 dp size.
        val size = 70.dp
        val isSelected = selector.isSelected
        // The keys match the action's constructor arguments, so a new filter or callback gives a
        // new action rather than a stale one.
        val onClick = remember(filter, index, selector, onSelected) {
            DatabaseToggleAction(filter, onSelected, index, selector)
        }

        CircleSelector(
            selected = isSelected,
            size = size,
            onClick = onClick,
            content = { DatabaseCircleContent(selector)(this) },
        )
    }
}
