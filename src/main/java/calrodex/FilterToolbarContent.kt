/*
 * Draws a filter icon in a toolbar only while a price filter is present. The icon and its tint
 * follow the filter's `isEnable` flag. A click passes the stored `priceRepository` and
 * `duplicatesActions` to `hideBottomSheet`.
 */
package calrodex

import Da.P_2
import H.j0_2
import W.r0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.presentation.extensions.hideBottomSheet
import domain.model.FilterPrice
import ui.base.MenuIcon

class FilterToolbarContent(
    private val price: FilterPrice?,
    private val priceRepository: P_2,
    private val duplicatesActions: r0_2
) {
    @Composable
    fun j0_2.renderFilterToolbar() {
        // With a null price nothing is emitted, so no filter icon appears.
        price?.let {
            val icon = if (it.isEnable)
                Z.t_2.a(X.a_2.b_2.a)
            else
                a0.c_2.a(X.a_2.c_2.a)
            val tint = if (it.isEnable)
                W.j0_2.a.a(currentComposer, W.j0_2.b).l()
            else
                W.j0_2.a.a(currentComposer, W.j0_2.b).i()
            MenuIcon(icon, "Filter", tint) { handleFilterClick(priceRepository, duplicatesActions) }
        }
    }

    private fun handleFilterClick(priceRepository: P_2, duplicatesActions: r0_2) {
        hideBottomSheet(
            priceRepository,
            duplicatesActions
        )
    }
}
