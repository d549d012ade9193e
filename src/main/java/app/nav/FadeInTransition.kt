/*
 * Fade-in enter animation as a function object, passable wherever a transition lambda is expected.
 */
package app.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn

/**
 * Default enter transition for nav destinations.
 */
object FadeInTransition : (AnimatedContentTransitionScope<*>) -> EnterTransition {
    /**
     * Starts after 90 ms and lasts 220 ms, so it ends 310 ms in.
     */
    override fun invoke(p1: AnimatedContentTransitionScope<*>): EnterTransition = fadeIn(
        animationSpec = tween(
            durationMillis = 220,
            delayMillis = 90
        )
    )
}
