/*
 * Composable destination content that shows LoginScreen and, once the sign-in and its setup are
 * done, navigates to Home with MainScreen's options.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import presentation.settings.LoginScreen

class LoginComposable(private val navController: NavHostController) {
    @Composable
    fun Content(scope: AnimatedContentScope) {
        LoginScreen(onLoggedIn = { navController.navigate(NavScreen.Home.route) { MainScreen.navigateOptions(this) } })
    }
}
