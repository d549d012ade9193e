/*
 * Binds the CardSealedGrid screen to navigation by giving it lambdas that forward to openCard,
 * openSealed and popBack.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import presentation.scenes.topprofit.CardSealedGrid

/**
 * All three callbacks share this one NavController, so every navigation from the grid goes through
 * it.
 */
class CardSealedGridContent(private val navController: NavController) {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope)  {
        CardSealedGrid(
            onCardClick = { card -> openCard(navController, card) },
            onSealedClick = { sealed -> openSealed(navController, sealed) },
            onBack = { popBack(navController) },
        )
    }
}
