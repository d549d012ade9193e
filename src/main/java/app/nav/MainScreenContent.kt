/*
 * Wires the ten home screen callbacks to one controller. Some build a NavScreen object and pass it
 * to I_2.F, while others pass a fixed route string to I_2.G. The link callback calls
 * GameState.openStorePage instead of navigating.
 */
package app.nav

import L2.I_2
import L2.l0_2
import androidx.compose.runtime.Composable
import app.home.HomeScreenContent
import domain.model.Constants
import app.core.GameState
import z.b_2

class MainScreenContent(private val navController: l0_2) {

    @Composable
    fun Content(scope: b_2) {
        // The three series handlers differ only in the id given to NavScreen.Series:
        // Constants.DATABASE_WORLD, "french" or "japan". The search handler sets
        // AppState.filterSearch to null before opening Search.
        HomeScreenContent(
            onOpenWorldDatabase = { I_2.F(navController, NavScreen.Series(Constants.DATABASE_WORLD), null, null, 6, null) },
            onOpenFrenchSeries = { I_2.F(navController, NavScreen.Series("french"), null, null, 6, null) },
            onOpenJapanSeries = { I_2.F(navController, NavScreen.Series("japan"), null, null, 6, null) },
            onOpenOtherSeries = { I_2.G(navController, NavScreen.FavoriteLists.route, null, null, 6, null) },
            onOpenSearch = { AppState.filterSearch = null; I_2.F(navController, NavScreen.Search(), null, null, 6, null) },
            onOpenDecks = { I_2.G(navController, NavScreen.Decks.route, null, null, 6, null) },
            onOpenOfficialWorkspaces = { I_2.G(navController, NavScreen.MyStats.route, null, null, 6, null) },
            onOpenCanadianClub = { I_2.G(navController, NavScreen.Settings.route, null, null, 6, null) },
            onOpenUnofficialClub = { I_2.G(navController, NavScreen.Paywall.route, null, null, 6, null) },
            onOpenLink = { GameState.openStorePage() },
        )
    }
}
