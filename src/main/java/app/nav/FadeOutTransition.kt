/*
 * Fade-out exit animation as a function object, passable wherever a transition lambda is expected.
 */
package app.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

/**
 * Default exit transition for nav destinations.
 */
object FadeOutTransition : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    /**
     * Matches the fade-in's 90 ms delay and 220 ms length, so both run together.
     */
    override fun invoke(p1: AnimatedContentTransitionScope<*>): ExitTransition = fadeOut(
        animationSpec = tween(
            durationMillis = 220,
            delayMillis = 90
        )
    )
}
