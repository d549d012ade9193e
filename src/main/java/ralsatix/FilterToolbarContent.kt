/*
 * Draws a filter icon in a toolbar row that opens a modal bottom sheet when tapped. The icon
 * appears only when a filter price is present. Its filled or outlined form and its tint follow
 * whether that price reports itself enabled. A click goes through runFilterAction, which hands the
 * stored sheet state to the scope's showBottomSheet extension.
 */
package ralsatix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.presentation.extensions.showBottomSheet
import domain.model.FilterPrice
import kotlinx.coroutines.CoroutineScope
import ui.base.MenuIcon

@OptIn(ExperimentalMaterialApi::class)
class FilterToolbarContent(
    private val price: FilterPrice?,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {
    @Composable
    fun RowScope.renderContent() {
        // With a null price nothing is drawn, so the toolbar has no filter button.
        price?.let {
            val icon: ImageVector
            val tint: Color
            // Enabled filters get the filled icon in primary; otherwise it is outlined in
            // onSurface.
            if (it.isEnable()) {
                icon = Icons.Filled.FilterAlt
                tint = MaterialTheme.colorScheme.primary
            } else {
                icon = Icons.Outlined.FilterAlt
                tint = MaterialTheme.colorScheme.onSurface
            }
            MenuIcon(
                imageVector = icon,
                contentDescription = "Filter",
                tint = tint,
                onClick = {
                    runFilterAction(scope, sheetState)
                })
        }
    }

    private fun runFilterAction(scope: CoroutineScope, sheetState: ModalBottomSheetState) {
        scope.showBottomSheet(sheetState)
    }
}
