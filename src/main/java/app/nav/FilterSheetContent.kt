/*
 * Shows the filter search screen only while AppState holds a filter, and edits are written back to
 * AppState. Back pops the stack without clearing the filter, unlike BackHandler.
 */
package app.nav

import androidx.navigation.NavHostController
import domain.model.FilterSearch
import app.filtersearch.RenderFilterSearchScreen
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope

internal class FilterSheetContent(private val navController: NavHostController) {

    // ── Local named callbacks ────────────────────────────────────────────────────────────────────

    private fun applyFilter(filterSearch: FilterSearch) {
        AppState.filterSearch = filterSearch
    }

    private fun goBack(navController: NavHostController) {
        navController.popBackStack()
    }

    // ── Content ──────────────────────────────────────────────────────────────────────────────────

    @Composable
    fun content(scope: AnimatedContentScope) {
        val searchFilterFilter = AppState.filterSearch
        // With no filter set this composable emits nothing, so a filter must be in AppState before
        // this content is shown.
        if (searchFilterFilter != null) {
            RenderFilterSearchScreen(
                searchFilterCopy = searchFilterFilter,
                onFilterChanged = ::applyFilter,
                onBack = { ::goBack.invoke(navController) },
            )
        }
    }
}
