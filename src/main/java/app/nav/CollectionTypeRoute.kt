/*
 * Shows the collection screen for the collection type named in the Collection route, after
 * logging the route. It passes navController-backed handlers for opening an item, opening the item
 * manager and going back.
 */
package app.nav

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import domain.model.enumclass.TypeCollectionEnum
import presentation.scenes.collection.RememberCollectionScreen
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope

internal class CollectionTypeRoute(private val navController: NavHostController) {
    @Composable
    fun content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val detail = backStackEntry.toRoute<NavScreen.Collection>()
        detail.route.firebaseLogEventScreen()
        // valueOf requires typeName to be an exact TypeCollectionEnum constant name and throws
        // IllegalArgumentException otherwise.
        val tce = TypeCollectionEnum.valueOf(detail.typeName)
        RememberCollectionScreen(
            typeCollection = tce,
            onNavigateToItemDetail = CardSelectHandler(navController),
            onNavigateToCollectionItemManager = CardSelectHandler2(navController),
            onBack = BackHandler2(navController)
        )
    }
}
