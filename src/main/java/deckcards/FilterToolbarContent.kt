/*
 * Draws a filter menu icon in a toolbar row from the current filter state, only when the platform
 * enables filtering. The filled or outlined icon and its tint both follow isEnable() on the
 * filter. A click first calls b on the controller if one is given, then either passes the current
 * filter to onFilterChange or calls hideBottomSheet on the scope with the sheet state, depending
 * on isMoreFilterEnable().
 */
package deckcards

import U0.x1_2
import W.r0_2
import Z.t_2
import a0.c_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import components.MenuIcon
import domain.model.FilterSearch
import extensions.hideBottomSheet
import features.Platform
import kotlinx.coroutines.CoroutineScope

class FilterToolbarContent(
    private val filterState: MutableState<FilterSearch?>,
    private val controller: x1_2?,
    private val onFilterChange: (FilterSearch) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: r0_2,
) {
    @Composable
    fun Content(toolbarScope: RowScope) {
        // With no filter in the state, nothing is drawn.
        val currentFilter = filterState.value ?: return

        if (Platform.enableFiltering) {
            val icon = if (currentFilter.isEnable()) {
                t_2.a(Icons.Filled)
            } else {
                c_2.a(Icons.Outlined)
            }

            val tintColor = if (currentFilter.isEnable()) {
                MaterialTheme.colorScheme.l()
            } else {
                MaterialTheme.colorScheme.i()
            }

            // The click lambda is rebuilt whenever one of its captured values changes, so it acts
            // on the latest filter.
            val onFilterClick = remember(controller, currentFilter, onFilterChange, scope, sheetState) {
                { handleFilterClick(controller, currentFilter, onFilterChange, scope, sheetState) }
            }

            MenuIcon(icon, "Filter", tintColor, onFilterClick)
        }
    }

    private fun handleFilterClick(
        controller: x1_2?,
        currentFilter: FilterSearch,
        onFilterChange: (FilterSearch) -> Unit,
        scope: CoroutineScope,
        sheetState: r0_2,
    ) {
        controller?.b()
        if (currentFilter.isMoreFilterEnable()) {
            onFilterChange(currentFilter)
        } else {
            scope.hideBottomSheet(sheetState)
        }
    }

}
