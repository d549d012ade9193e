package presentation.scenes.duplicates

import W.r0_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.runtime.Composable
import app.presentation.extensions.onFilterClick
import domain.model.Filter
import kotlinx.coroutines.CoroutineScope
import ui.base.MenuIcon

/**
 * Draws the filter menu icon for the duplicates screen; a click hands the scope and actions to
 * onFilterClick.
 */
class FilterTabContent(
    private val filter: Filter?,
    private val coroutineScope: CoroutineScope,
    private val duplicatesActions: r0_2
) {

    @Composable
    fun RowScope.renderFilterTab() {
        // No icon is drawn when filter is null. An enabled filter shows the filled icon in the
        // primary colour, otherwise the outlined icon in onSurface.
        filter?.let { managedFilter: Filter ->
            MenuIcon(
                icon = (if (managedFilter.isEnable) Icons.Filled.FilterAlt
                else Icons.Outlined.FilterAlt),
                contentDescription = "Filter",
                iconColor = if (managedFilter.isEnable) MaterialTheme.colors.primary
                else MaterialTheme.colors.onSurface,
                onClick = { onFilterClick(coroutineScope, duplicatesActions) }
            )
        }
    }
}
