/*
 * Wires the CardSealedRow screen to navigation: card and sealed clicks call openCard and
 * openSealed, and back calls popBack, each with the stored NavController.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import presentation.scenes.bestpurchases.CardSealedRow

class CardSealedRowContent(private val navController: NavController) {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope)  {
        // The scope parameter goes unused, so only these three callbacks link the row to
        // navigation.
        CardSealedRow(
            onCardClick = { card -> openCard(navController, card) },
            onSealedClick = { sealed -> openSealed(navController, sealed) },
            onBack = { popBack(navController) },
        )
    }
}
