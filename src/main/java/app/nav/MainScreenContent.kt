/*
 * Wires the ten home screen callbacks to one controller. Some build a NavScreen object and pass it
 * to navigate, while others pass a fixed route string to navigate. The link callback calls
 * GameState.openStorePage instead of navigating.
 */
package app.nav

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import app.home.HomeScreenContent
import domain.model.Constants
import app.core.GameState
import z.b_2

class MainScreenContent(private val navController: NavHostController) {

    @Composable
    fun Content(scope: b_2) {
        // The three series handlers differ only in the id given to NavScreen.Series:
        // Constants.DATABASE_WORLD, "french" or "japan". The search handler sets
        // AppState.filterSearch to null before opening Search.
        HomeScreenContent(
            onOpenWorldDatabase = { navController.navigate(NavScreen.Series(Constants.DATABASE_WORLD)) },
            onOpenFrenchSeries = { navController.navigate(NavScreen.Series("french")) },
            onOpenJapanSeries = { navController.navigate(NavScreen.Series("japan")) },
            onOpenOtherSeries = { navController.navigate(NavScreen.FavoriteLists.route) },
            onOpenSearch = { AppState.filterSearch = null; navController.navigate(NavScreen.Search()) },
            onOpenDecks = { navController.navigate(NavScreen.Decks.route) },
            onOpenOfficialWorkspaces = { navController.navigate(NavScreen.MyStats.route) },
            onOpenCanadianClub = { navController.navigate(NavScreen.Settings.route) },
            onOpenUnofficialClub = { navController.navigate(NavScreen.Paywall.route) },
            onOpenLink = { GameState.openStorePage() },
        )
    }
}
