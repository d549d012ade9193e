package app.nav

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/** The app's screens, from Splash on; each route is shown through its route-content class. */
@Composable
fun MainNavHost() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = NavScreen.Splash.route) {
        composableDefault(NavScreen.Splash.route) { HomeComposable(navController)(this) }
        composableDefault(NavScreen.Home.route) { MainScreenContent(navController).Content(this) }
        composableDefault(NavScreen.Login.route) { LoginComposable(navController).Content(this) }
        composableDefault(NavScreen.Generator.route) { GeneratorContent(navController).Content(this) }
    }
}
