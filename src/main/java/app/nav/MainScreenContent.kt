/*
 * Wires the ten home screen callbacks to one controller. Some build a NavScreen object and pass it
 * to navigate, while others pass a fixed route string to navigate. The link callback calls
 * GameState.openStorePage instead of navigating.
 */
package app.nav

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import app.home.HomeScreen
import domain.model.Constants
import app.core.GameState
import androidx.compose.animation.AnimatedContentScope

class MainScreenContent(private val navController: NavHostController) {

    @Composable
    fun Content(scope: AnimatedContentScope) {
        // The three series handlers differ only in the id given to NavScreen.Series:
        // Constants.DATABASE_WORLD, "french" or "japan". The search handler sets
        // AppState.filterSearch to null before opening Search.
        HomeScreen(
            global = { navController.navigate(NavScreen.Series(Constants.DATABASE_WORLD)) },
            french = { navController.navigate(NavScreen.Series("french")) },
            japan = { navController.navigate(NavScreen.Series("japan")) },
            favorites = { navController.navigate(NavScreen.FavoriteLists.route) },
            search = { AppState.filterSearch = null; navController.navigate(NavScreen.Search()) },
            decks = { navController.navigate(NavScreen.Decks.route) },
            myStats = { navController.navigate(NavScreen.MyStats.route) },
            settings = { navController.navigate(NavScreen.Settings.route) },
            showPaywall = { navController.navigate(NavScreen.Paywall.route) },
            openStore = { GameState.openStorePage() },
        )
    }
}
