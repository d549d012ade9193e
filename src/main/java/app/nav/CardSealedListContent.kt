/*
 * Renders CardSealedList and turns its card, sealed and back events into openCard, openSealed and
 * popBack calls.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ralsatix.CardSealedList

/**
 * Each lambda captures the held NavController, so this class must be built with the controller of
 * the host that shows it.
 */
class CardSealedListContent(private val navController: NavController) {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope)  {
        CardSealedList(
            onCardClick = { card -> openCard(navController, card) },
            onSealedClick = { sealed -> openSealed(navController, sealed) },
            onBack = { popBack(navController) },
        )
    }
}
