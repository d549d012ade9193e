/*
 * Hosts CalroDexScreen, which takes no route arguments, so Content receives no back stack entry
 * and logs no screen event. Card selections, sealed selections and back presses go through
 * companion functions that take the navController explicitly. The two public functions perform the
 * same navigation as CardSelectHandler and SealedSelectHandler, and navigateBack is private to
 * this class.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import domain.model.Card
import domain.model.Sealed
import calrodex.CalroDexScreen

class SingletonsComposable(
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedContentScope.Content() {
        CalroDexScreen(
            onCardSelected = { card ->
                navigateToCard(navController, card)
            },
            callbackSelectedSealed = { sealed ->
                navigateToSealed(navController, sealed)
            },
            callbackGoBack = {
                navigateBack(navController)
            }
        )
    }

    companion object {
        fun navigateToCard(navController: NavHostController, card: Card) {
            navController.navigate(NavScreen.CardDetail(card.id, card.name))
        }

        fun navigateToSealed(navController: NavHostController, sealed: Sealed) {
            navController.navigate(NavScreen.SealedDetail(sealed.id, sealed.name))
        }

        private fun navigateBack(navController: NavHostController) {
            navController.popBackStack()
        }
    }
}
