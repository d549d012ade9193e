/*
 * Draws the filter action icon in a row only when a filter is present, using its enabled state to
 * pick both the icon style and the tint. Clicks are forwarded to onFilterClick together with the
 * held coroutine scope and bottom sheet state.
 */
package presentation.scenes.duplicates

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.runtime.Composable
import app.presentation.extensions.onFilterClick
import domain.model.Filter
import kotlinx.coroutines.CoroutineScope
import ui.base.MenuIcon

@OptIn(ExperimentalMaterialApi::class)
class FilterTabContent(
    private val filter: Filter?,
    private val coroutineScope: CoroutineScope,
    private val duplicatesActions: ModalBottomSheetState
) {

    @Composable
    fun RowScope.renderFilterTab() {
        // With a null filter nothing is emitted, so the row has no filter icon; when enabled the
        // icon is filled and primary-tinted, otherwise outlined in the onSurface color.
        filter?.let { managedFilter: Filter ->
            MenuIcon(
                imageVector = (if (managedFilter.isEnable()) Icons.Filled.FilterAlt
                else Icons.Outlined.FilterAlt),
                contentDescription = "Filter",
                tint = if (managedFilter.isEnable()) MaterialTheme.colors.primary
                else MaterialTheme.colors.onSurface,
                onClick = { onFilterClick(coroutineScope, duplicatesActions) }
            )
        }
    }
}
