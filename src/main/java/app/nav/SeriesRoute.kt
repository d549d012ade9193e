/*
 * Composable destination content that shows SeriesScreen for the database of its route, titled as
 * the Home tile that opens it. A serie opens its detail, the filter icon opens JalteFen on the
 * selected tab, and the search icon opens Search on the database.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.res.Res
import app.res.home_french
import app.res.home_global
import app.res.home_japan
import domain.model.Constants
import org.jetbrains.compose.resources.stringResource
import presentation.scenes.series.SeriesScreen

class SeriesRoute(private val navController: NavHostController) {
    @Composable
    fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val database = backStackEntry.toRoute<NavScreen.Series>().database
        val title = when (database) {
            Constants.DATABASE_WORLD -> Res.string.home_global
            "french" -> Res.string.home_french
            else -> Res.string.home_japan
        }
        SeriesScreen(
            title = stringResource(title),
            database = database,
            onBackClick = { navController.popBackStack() },
            onSerieClick = OpenSerieCallback(navController),
            onFilterClick = OpenItemAtIndexCallback(navController, database),
            onSearchClick = { navController.navigate(NavScreen.Search(database = database)) },
        )
    }
}
