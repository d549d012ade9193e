/*
 * Hosts the CardSealedBox screen and forwards its card, sealed and back callbacks to the shared
 * helpers openCard, openSealed and popBack.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import presentation.scenes.duplicates.CardSealedBox

class CardSealedBoxContent(private val navController: NavController) {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope)  {
        CardSealedBox(
            onCardClick = { card -> openCard(navController, card) },
            onSealedClick = { sealed -> openSealed(navController, sealed) },
            onBack = { popBack(navController) },
        )
    }
}
