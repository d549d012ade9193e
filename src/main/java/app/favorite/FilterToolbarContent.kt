/*
 * Renders a filter menu icon in a toolbar row from the current filter state, and routes its click
 * either to the filter callback or to closing a bottom sheet. The icon and tint depend on whether
 * the filter is enabled. Nothing is drawn while the state holds null or the feature flag is off.
 */
package app.favorite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.core.FeatureFlags
import app.presentation.extensions.showBottomSheet
import domain.model.FilterSearch
import kotlinx.coroutines.CoroutineScope
import ui.base.MenuIcon

@OptIn(ExperimentalMaterialApi::class)
class FilterToolbarContent(
    private val filterState: State<FilterSearch?>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onFilterClick: (FilterSearch) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {

    @Composable
    fun RowScope.renderToolbar() {
        // The state is read inside composition, so a new filter value recomposes the icon, and a
        // null value renders nothing.
        filterState.value?.let { filter ->
            if (!FeatureFlags.isFilterToolbarEnabled()) return@let
            val icon = if (filter.isEnable) Icons.Filled.FilterAlt else Icons.Outlined.FilterAlt
            val color = if (filter.isEnable) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface

            MenuIcon(
                imageVector = icon,
                contentDescription = "Filter",
                tint = color,
                onClick = { handleFilter(keyboardController, filter, onFilterClick, coroutineScope, sheetState) }
            )
        }
    }

    private fun handleFilter(
        keyboardController: SoftwareKeyboardController?,
        filter: FilterSearch,
        onFilterClick: (FilterSearch) -> Unit,
        coroutineScope: CoroutineScope,
        sheetState: ModalBottomSheetState
    ) {
        // The keyboard is hidden before either branch runs, so it closes whether the callback
        // fires or the sheet is hidden.
        keyboardController?.hide()
        // Only filters whose more-filter option is enabled reach onFilterClick. Other filters pass
        // the scope and sheet state to showBottomSheet instead.
        if (filter.isMoreFilterEnable) onFilterClick.invoke(filter)
        else coroutineScope.showBottomSheet(sheetState)
    }
}
