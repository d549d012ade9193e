/*
 * Shows CardSealedColumn and routes each of its three callbacks through the NavController given at
 * construction: card and sealed clicks go to openCard and openSealed, and back goes to popBack.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import presentation.scenes.opened.CardSealedColumn

class CardSealedColumnContent(private val navController: NavController) {
    @Composable
    fun Content(@Suppress("UNUSED_PARAMETER") scope: AnimatedContentScope)  {
        CardSealedColumn(
            onCardClick = { card -> openCard(navController, card) },
            onSealedClick = { sealed -> openSealed(navController, sealed) },
            onBack = { popBack(navController) },
        )
    }
}
