/*
 * Draws a filter menu icon in a toolbar row from the current filter state, only when the platform
 * enables filtering. The filled or outlined icon and its tint both follow isEnable() on the
 * filter. A click first hides the keyboard if a controller is given, then either passes the
 * current filter to onFilterChange (its more filters are in use: the full filter shows them) or
 * opens the filter sheet that the sheet state belongs to, depending on isMoreFilterEnable.
 */
package deckcards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.core.FeatureFlags
import app.presentation.extensions.showBottomSheet
import domain.model.FilterSearch
import kotlinx.coroutines.CoroutineScope
import ui.base.MenuIcon

@OptIn(ExperimentalMaterialApi::class)
class FilterToolbarContent(
    private val filterState: MutableState<FilterSearch?>,
    private val controller: SoftwareKeyboardController?,
    private val onFilterChange: (FilterSearch) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) {
    @Composable
    fun Content(toolbarScope: RowScope) {
        // With no filter in the state, nothing is drawn.
        val currentFilter = filterState.value ?: return

        if (FeatureFlags.isFilterToolbarEnabled()) {
            val icon = if (currentFilter.isEnable) {
                Icons.Filled.FilterAlt
            } else {
                Icons.Outlined.FilterAlt
            }

            val tintColor = if (currentFilter.isEnable) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurface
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
        controller: SoftwareKeyboardController?,
        currentFilter: FilterSearch,
        onFilterChange: (FilterSearch) -> Unit,
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState,
    ) {
        controller?.hide()
        if (currentFilter.isMoreFilterEnable) {
            onFilterChange(currentFilter)
        } else {
            scope.showBottomSheet(sheetState)
        }
    }

}
