/*
 * Shows the swipeable card-detail destination. The route supplies the start position and serieId,
 * but the card list comes from AppState.cards, so position only has meaning against whatever
 * list AppState holds at that moment. The callbacks turn UI actions into navController calls, and
 * both search actions share one navigation pattern.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.collection3.CardDetailSwipeContent
import domain.model.enumclass.ItemTypeEnum

class CardListComposableRoute(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val screen = backStackEntry.toRoute<NavScreen.CardDetailSwipe>().also {
            it.route.firebaseLogEventScreen()
        }

        CardDetailSwipeContent(
            position = screen.position,
            cards = AppState.cards,
            serieId = screen.serieId,
            isCollection = false,
            serieChip = false,
            searchCard = { query, _, _ ->
                navController.navigate(NavScreen.Search(query)) {
                    // popUpTo Home with inclusive false removes every entry above Home but keeps
                    // Home itself, so Home > SerieDetail > CardDetailSwipe becomes Home > Search.
                    popUpTo(NavScreen.Home.route) {
                        inclusive = false
                    }
                    // launchSingleTop stops a second Search entry from being stacked when Search
                    // is already on top.
                    launchSingleTop = true
                }
            },
            collectionCard = { id, name, serieId ->
                navController.navigate(NavScreen.AddCollection(id, name, ItemTypeEnum.CARD.name, serieId))
            },
            appSearch = {
                navController.navigate(NavScreen.Search()) {
                    popUpTo(NavScreen.Home.route) {
                        inclusive = false
                    }
                    launchSingleTop = true
                }
            },
            logString = {
                "Tag: $it".firebaseLogEvent()
            },
            appProfile = {
                navController.navigate(NavScreen.Settings.route)
            },
            goToHome = {
                navController.navigate(NavScreen.Home.route)
            },
            listById = {
                navController.navigate(NavScreen.Serie(it))
            },
            onBackClick = {
                navController.popBackStack()
            },
            updateCollection = AddCardToCollectionCallback(navController),
            showPaywall = {
                navController.navigate(NavScreen.Paywall.route)
            }
        )
    }
}
