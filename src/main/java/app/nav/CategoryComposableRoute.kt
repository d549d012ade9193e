/*
 * Shows card detail reached from a sealed product by decoding CardDetailFromSealed and calling
 * CardDetailScreen with isSealed true. Its wiring matches the plain card-detail route except for
 * the deck-card action.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.carddetail.CardDetailScreen
import domain.model.enumclass.ItemTypeEnum

class CategoryComposableRoute(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val screen = backStackEntry.toRoute<NavScreen.CardDetailFromSealed>().also {
            it.route.firebaseLogEventScreen()
        }

        // isCollection is true here as well, so the two card-detail routes differ only in
        // isSealed, the decoded route type and the deck-card callback.
        CardDetailScreen(
            itemId = screen.id,
            itemName = screen.name,
            isSealed = true,
            isCollection = true,
            selectDeckCard = { _, _, _ ->
                navController.popBackStack()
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
            openSerieById = {
                navController.navigate(NavScreen.Serie(it))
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
