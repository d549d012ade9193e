/*
 * Shows card detail for a single card from the CardDetail route, with isSealed false and
 * isCollection true. It decodes and logs the route, then wires each CardDetailScreen action to the
 * shared navController. The deck, search and filter actions log a tag before they navigate.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.carddetail.CardDetailScreen
import domain.model.enumclass.ItemTypeEnum

class ItemComposableRoute(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val screen = backStackEntry.toRoute<NavScreen.CardDetail>().also {
            it.route.firebaseLogEventScreen()
        }

        CardDetailScreen(
            itemId = screen.id,
            itemName = screen.name,
            isSealed = false,
            isCollection = true,
            selectDeckCard = { itemId, tabName, _ ->
                "Tag: $itemId".firebaseLogEvent()

                navController.navigate(NavScreen.FavoriteListCards(tabName))
            },
            cardAdded = { id, name, serieId ->
                navController.navigate(NavScreen.AddCollection(id, name, ItemTypeEnum.CARD.name, serieId))
            },
            searchCard = {
                "Tag: $it".firebaseLogEvent()

                navController.navigate(NavScreen.Search(it))
            },
            logString = {
                "Tag: $it".firebaseLogEvent()
            },
            selectFilter = {
                "Tag: $it".firebaseLogEvent()

                navController.navigate(NavScreen.FilterSearch.route)
            },
            appHome = {
                navController.navigate(NavScreen.Home.route)
            },
            openSerieById = { id ->
                navController.navigate(NavScreen.Serie(id))
            },
            goBack = {
                navController.popBackStack()
            },
            updateCollection = AddCardToCollectionCallback(navController),
            showPaywall = {
                navController.navigate(NavScreen.Paywall.route)
            }
        )
    }
}
