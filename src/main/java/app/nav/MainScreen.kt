package app.nav

import androidx.navigation.NavOptionsBuilder

/** The navigation options shared by the start screens (Splash, Login). */
object MainScreen {
    /** The whole back stack is popped under the new destination, so Back leaves the app from it. */
    fun navigateOptions(builder: NavOptionsBuilder) {
        // 0 is the id of the root graph, which NavHost builds without a route.
        builder.popUpTo(0) { inclusive = true }
    }
}
