/*
 * Draws a filter icon into a toolbar row, and draws nothing when the filter state holds null or
 * the toolbar feature flag is off. An enabled filter gets a filled icon tinted with the primary
 * colour, and a disabled one gets an outlined icon in the surface colour. A click hides the
 * software keyboard, then either passes the filter to the caller's callback or opens the given
 * bottom sheet in the given coroutine scope.
 */
package deck.lead

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.core.FeatureFlags
import app.presentation.extensions.showBottomSheet
import domain.model.FilterSearch
import kotlinx.coroutines.CoroutineScope
import ui.base.MenuIcon

@OptIn(ExperimentalMaterialApi::class)
class DeckLeadFilterAction(
    private val filterSearchState: State<FilterSearch?>,
    private val dismissCallback: SoftwareKeyboardController?,
    private val onMoreFilter: (FilterSearch) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {
    @Composable
    fun RowScope.Content() {
        // Reading the State value during composition makes the icon recompose when the filter
        // changes.
        val filter = filterSearchState.value
        if (filter != null) {
            if (FeatureFlags.isFilterToolbarEnabled()) {
                val icon = if (filter.isEnable) Icons.Filled.FilterAlt else Icons.Outlined.FilterAlt
                val tint = if (filter.isEnable) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
                // The dismiss callback runs first; then more filters are opened when that
                // option is on, otherwise the bottom sheet is shown.
                val onFilterClick: () -> Unit = {
                    dismissCallback?.hide()
                    if (filter.isMoreFilterEnable) {
                        // The filter passed here is the one read at the last composition, not one
                        // read again at click time.
                        onMoreFilter.invoke(filter)
                    } else {
                        scope.showBottomSheet(sheetState)
                    }
                }
                MenuIcon(icon, "Filter", tint, onFilterClick)
            }
        }
    }
}
