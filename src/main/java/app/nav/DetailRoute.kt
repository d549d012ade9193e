/*
 * Builds the deck detail screen from the typed DeckDetail route arguments and logs the screen's
 * route. Each screen action is wired to a handler object that holds navController.
 */
package app.nav

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.deck.detail.DeckDetailScreen
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope

internal class DetailRoute(private val navController: NavHostController) {
    @Composable
    fun content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // toRoute decodes the back stack entry's arguments into a NavScreen.DeckDetail, so
        // leaderId, addDate and name are whatever was passed to navigate.
        val detail = backStackEntry.toRoute<NavScreen.DeckDetail>()
        FirebaseLogEvent(detail.route)
        DeckDetailScreen(
            leaderId = detail.leaderId,
            deckId = detail.addDate,
            name = detail.name,
            openCard = CardInfoAction(navController),
            fullscreenDeck = DeckShareAction(navController),
            editDeck = DeckSelectAction(navController),
            showPaywall = GoHomeSecondAction(navController),
            onBack = PopBackSecondAction(navController)
        )
    }
}
