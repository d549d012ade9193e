/*
 * Gives FavoriteListsScreen four handlers on one controller. The open and edit handlers push
 * screens keyed by the list id through I_2.F, the home handler passes the Paywall route to I_2.G,
 * and the up handler calls H.
 */
package app.nav

import L2.I_2
import L2.l0_2
import androidx.compose.runtime.Composable
import app.ui.FavoriteListsScreen
import z.b_2

class FavoriteListContent(private val navController: l0_2) {

    @Composable
    fun Content(scope: b_2) {
        // Only the edit handler resets AppState.filterSearch to null before opening
        // FavoriteListCards, and opening FavoriteListDetail leaves it untouched.
        FavoriteListsScreen(
            onOpenFavoriteList = { favoriteList ->
                I_2.F(navController, NavScreen.FavoriteListDetail(favoriteList.id), null, null, 6, null)
            },
            onEditFavoriteList = { favoriteList ->
                AppState.filterSearch = null
                I_2.F(navController, NavScreen.FavoriteListCards(favoriteList.id), null, null, 6, null)
            },
            onOpenHome = { I_2.G(navController, NavScreen.Paywall.route, null, null, 6, null) },
            onNavigateUp = { navController.H() },
        )
    }
}
