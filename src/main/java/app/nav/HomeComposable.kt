/*
 * Composable destination content that shows SyncScreen and turns its three callbacks into actions.
 * One callback navigates to Login, one navigates to Home, and the main action opens the store page
 * through GameState.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.core.GameState

/**
 * Función lambda para el composable de home.
 */
class HomeComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope) = homeContent()

    @Composable
    private fun homeContent() {
        app.sync.SyncScreen(
            onNavigateHome = { navigateHome(navController) },
            onNavigateSettings = { navigateSettings(navController) },
            onMainAction = { runMainAction() }
        )
    }

    private fun navigateHome(navController: NavHostController) {
        // Both navigations apply MainScreen.navigateOptions to their NavOptionsBuilder, so their
        // navigation options are defined in one place in MainScreen.
        navController.navigate(NavScreen.Login.route) { navigateOptions(this) }
    }

    private fun navigateOptions(builder: NavOptionsBuilder) {
        MainScreen.navigateOptions(builder)
    }

    private fun navigateSettings(navController: NavHostController) {
        // onNavigateSettings leads to NavScreen.Home and uses the same options as the Login
        // navigation.
        navController.navigate(NavScreen.Home.route) { navigateSettingsOptions(this) }
    }

    private fun navigateSettingsOptions(builder: NavOptionsBuilder) {
        MainScreen.navigateOptions(builder)
    }

    private fun runMainAction() {
        // The main action does not navigate at all; it only calls GameState.openStorePage.
        GameState.openStorePage()
    }
}
