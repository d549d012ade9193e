/*
 * Shows the filter screen for the id decoded from a FavoriteListCards route, and keeps the filter
 * choices in AppState instead of returning them to the caller. The search text carries over
 * between visits through AppState.filterSearch, which is read as initialSearch and written on each
 * applySearch.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.favorite.FilterScreen

class FilterComposableRoute(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val screen = backStackEntry.toRoute<NavScreen.FavoriteListCards>().also {
            it.route.firebaseLogEventScreen()
        }

        FilterScreen(
            itemId = screen.id,
            initialSearch = AppState.filterSearch,
            applySearch = { query ->
                AppState.filterSearch = query
            },
            openCard = { (id, name) ->
                navController.navigate(NavScreen.CardDetail(id, name))
            },
            applyFilter = { (tabId, select) ->
                navController.popBackStack()
                AppState.selectedTabFilter = tabId
                AppState.selectIdFilter = select
            },
            resetFilter = {
                navController.popBackStack()
                AppState.selectedTabFilter = null
                AppState.selectIdFilter = null
                AppState.filterSearch = null
            }
        )
    }
}
