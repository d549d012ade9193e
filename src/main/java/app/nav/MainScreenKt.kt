package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable

import presentation.common.MainContent
import presentation.navigation.NavBar

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.analytics.analytics
import tracking.track

/**
 * Logs [name] as an analytics event after each successful composition.
 */
@Composable
fun FirebaseLogEvent(name: String) {
    // SideEffect runs after every successful recomposition, so the event can be logged more than
    // once per visit.
    SideEffect { logEvent(name) }
}

fun logEvent(name: String) {
    Firebase.analytics.track(name)
}

/** Logs a shown screen's route as an analytics event. */
fun String.firebaseLogEventScreen() = logEvent(this)

/** Logs a user's action on a screen as an analytics event. */
fun String.firebaseLogEvent() = logEvent(this)

/**
 * Registers a destination with fade transitions and logs its route whenever it is shown.
 */
fun NavGraphBuilder.composableDefault(route: String, content: @Composable AnimatedContentScope.() -> Unit) {
    composable(
        route = route,
        enterTransition = { fadeIn(animationSpec = tween(durationMillis = 220, delayMillis = 90)) },
        exitTransition = { fadeOut(animationSpec = tween(durationMillis = 220, delayMillis = 90)) },
    ) {
        FirebaseLogEvent(route)
        content()
    }
}

/** The same for a route that carries its arguments (a serializable NavScreen class). */
inline fun <reified T : Any> NavGraphBuilder.composableDefault(noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    composable<T>(
        enterTransition = { fadeIn(animationSpec = tween(durationMillis = 220, delayMillis = 90)) },
        exitTransition = { fadeOut(animationSpec = tween(durationMillis = 220, delayMillis = 90)) },
    ) {
        FirebaseLogEvent(it.destination.route.orEmpty())
        content(it)
    }
}

/**
 * Pops back to the home destination, keeping a single instance of the target on top.
 */
fun NavOptionsBuilder.popUpToHome(saveState: Boolean = true, restoreState: Boolean = true) {
    // Home itself stays on the stack because inclusive is false; only destinations above it are
    // popped.
    popUpTo(NavScreen.Home.route) {
        inclusive = false
        this.saveState = saveState
    }
    // Prevents stacking a duplicate copy when the target is already on top.
    launchSingleTop = true
    this.restoreState = restoreState
}

@Composable
fun MainScene() {
    // MainContent is emitted before NavBar, which hosts the navigation graph.
    MainContent()
    NavBar {
        MainNavHost()
    }
}
