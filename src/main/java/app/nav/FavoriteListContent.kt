/*
 * Gives FavoriteListsScreen four handlers on one controller. The open and edit handlers push
 * screens keyed by the list id through navigate, the home handler passes the Paywall route to navigate,
 * and the up handler calls popBackStack.
 */
package app.nav

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import app.ui.FavoriteListsScreen
import androidx.compose.animation.AnimatedContentScope

class FavoriteListContent(private val navController: NavHostController) {

    @Composable
    fun Content(scope: AnimatedContentScope) {
        // Only the edit handler resets AppState.filterSearch to null before opening
        // FavoriteListCards, and opening FavoriteListDetail leaves it untouched.
        FavoriteListsScreen(
            onOpenFavoriteList = { favoriteList ->
                navController.navigate(NavScreen.FavoriteListDetail(favoriteList.id))
            },
            onEditFavoriteList = { favoriteList ->
                AppState.filterSearch = null
                navController.navigate(NavScreen.FavoriteListCards(favoriteList.id))
            },
            onOpenHome = { navController.navigate(NavScreen.Paywall.route) },
            onNavigateUp = { navController.popBackStack() },
        )
    }
}
