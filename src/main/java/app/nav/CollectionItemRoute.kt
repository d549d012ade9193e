/*
 * Builds the collection item manager screen from the AddCollection route's arguments. Before use,
 * it converts the item type name to ItemTypeEnum and normalizes the series id.
 */
package app.nav

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import domain.model.enumclass.ItemTypeEnum
import presentation.scenes.addcollection.RememberCollectionItemManagerScreen
import util.StringUtils
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope

internal class CollectionItemRoute(private val navController: NavHostController) {
    @Composable
    fun content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val detail = backStackEntry.toRoute<NavScreen.AddCollection>()
        detail.route.firebaseLogEventScreen()
        RememberCollectionItemManagerScreen(
            selectedItemName = detail.itemName,
            selectedItemId = detail.itemId,
            selectedItemType = ItemTypeEnum.valueOf(detail.itemType),
            selectedSerieId = StringUtils.nullIfBlank(detail.serieId),
            selectedCountNormal = detail.addDate,
            onBack = PopBackAction(navController)
        )
    }
}
