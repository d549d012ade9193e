/*
 * Wraps MyStatsScreen so that each of its callbacks navigates with the held NavHostController. The
 * collection figure passes its type as a name string in the typed route NavScreen.Collection. The
 * other figures navigate by route string, and Back pops the stack.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.settings.MyStatsScreen

/** Shows the my stats screen; each figure leads to the screen that lists it. */
class MyStatsContent(private val navController: NavHostController) {
    /**
     * The animation scope is taken to match the other destination contents and is not read here.
     */
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope) {
        MyStatsScreen(
            onCollection = { type -> navController.navigate(NavScreen.Collection(type.name)) },
            onGraded = { navController.navigate(NavScreen.Graded.route) },
            onDuplicates = { navController.navigate(NavScreen.Duplicates.route) },
            onTopProfit = { navController.navigate(NavScreen.TopProfit.route) },
            onBestSell = { navController.navigate(NavScreen.RalsaTix.route) },
            onHighestBuy = { navController.navigate(NavScreen.CalroDex.route) },
            onEstimation = { navController.navigate(NavScreen.Estimation.route) },
            onBack = { navController.popBackStack() },
        )
    }
}
