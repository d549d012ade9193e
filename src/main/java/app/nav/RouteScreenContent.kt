/*
 * Draws the favorite-list detail destination. It decodes the typed route from the back stack
 * entry, logs the route, then shows FavoriteList with four callback objects that each wrap the
 * same NavHostController.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.favorites.FavoriteList

class RouteScreenContent(private val navController: NavHostController) {
    @Composable
    fun Content(
        @Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // toRoute rebuilds FavoriteListDetail from the entry's arguments and supplies the list id.
        val screen = backStackEntry.toRoute<NavScreen.FavoriteListDetail>()
        // This runs each time Content composes, not only once.
        screen.route.firebaseLogEventScreen()
        FavoriteList(
            id = screen.id,
            onClickCard = OpenCardCallback(navController),
            onClickSealed = OpenSealedCallback(navController),
            onClickFirstAction = FavoriteListAction(navController),
            onClickSecondAction = GoBackAction(navController),
        )
    }
}
