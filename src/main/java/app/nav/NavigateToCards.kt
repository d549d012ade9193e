package app.nav

import androidx.navigation.NavController

/** Leaves the settings after a log out: the sign-in screen, with the back stack cleared. */
fun navigateToCards(navController: NavController) =
    navController.navigate(NavScreen.Login.route) { MainScreen.navigateOptions(this) }
