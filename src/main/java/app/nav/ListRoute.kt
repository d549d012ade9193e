/*
 * Builds the deck-meta screen from the TalteTixDetail route's position and name, and logs the
 * route. The screen gets one navController-backed action object per callback.
 */
package app.nav

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import taltetix.TalteTixScreen
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope

internal class ListRoute(private val navController: NavHostController) {
    @Composable
    fun content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Decodes the entry's arguments into a TalteTixDetail, and position and name are passed
        // straight through to the screen.
        val detail = backStackEntry.toRoute<NavScreen.TalteTixDetail>()
        FirebaseLogEvent(detail.route)
        TalteTixScreen(
            deckId = detail.position,
            name = detail.name,
            openCard = CardSummaryAction(navController),
            importDeck = DeckResetAction(navController),
            fullscreenDeck = DeckShareFromDeckAction(navController),
            showPaywall = GoHomeAltAction(navController),
            onBack = PopBackAltAction(navController),
        )
    }
}
