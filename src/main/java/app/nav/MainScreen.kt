package app.nav

import androidx.navigation.NavOptionsBuilder

/** The navigation options of the main screens. */
object MainScreen {
    /** Leaving the splash removes it from the back stack. */
    fun navigateOptions(builder: NavOptionsBuilder) {
        builder.popUpTo(NavScreen.Splash.route) { inclusive = true }
    }
}
