package app.navigation

import androidx.navigation.NavHostController
import app.nav.NavScreen

/** The navigation controller that the route contents hand to their actions. */
typealias NavController = NavHostController

/** Opens a screen whose arguments travel in the route (the serializable NavScreen classes). */
fun NavController.navigateTo(screen: NavScreen) {
    navigate(screen)
}

/** Opens a route, dropping what stands above Home on the back stack. */
fun NavController.navigateAndClear(route: String) {
    navigate(route) {
        popUpTo(NavScreen.Home.route)
        launchSingleTop = true
    }
}
