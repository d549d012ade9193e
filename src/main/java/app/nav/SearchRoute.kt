/*
 * Builds the search screen from the Search route's query and database arguments plus the current
 * filter in AppState. It supplies handler objects for filter changes, card clicks, submit and
 * back.
 */
package app.nav

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.search.RemeberSearchScreen
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope

internal class SearchRoute(private val navController: NavHostController) {
    @Composable
    fun content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val detail = backStackEntry.toRoute<NavScreen.Search>()
        FirebaseLogEvent(detail.route)
        RemeberSearchScreen(
            selectedDeck = detail.query,
            database = detail.database,
            searchFilterCopy = AppState.filterSearch,
            onFilterChanged = SearchFilterHandler,
            onNavigateToCardDetail = CardClickHandler(navController),
            onSearchSubmit = SearchSubmitHandler(navController),
            onBack = BackHandler(navController)
        )
    }
}
