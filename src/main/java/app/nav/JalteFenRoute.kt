/*
 * Composable destination content that shows JalteFenScreen for the database and tab of its route,
 * titled as the Series screen it comes from.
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
import jaltefen.JalteFenScreen
import org.jetbrains.compose.resources.stringResource

class JalteFenRoute(private val navController: NavHostController) {
    @Composable
    fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val route = backStackEntry.toRoute<NavScreen.JalteFen>()
        val title = when (route.database) {
            Constants.DATABASE_WORLD -> Res.string.home_global
            "french" -> Res.string.home_french
            else -> Res.string.home_japan
        }
        JalteFenScreen(stringResource(title), route.database, route.tabIndex, onBack = { navController.popBackStack() })
    }
}
