/*
 * Renders the deck TopBar and wires each of its callbacks to a navigation step or a DeckSession
 * step. invoke enters the given AnimatedContentScope so that renderDeckMenu, an extension on that
 * scope, can run. Each callback calls a private method that takes the controller explicitly. The
 * reset and select callbacks update the session deck before opening the DeckCreate route, while
 * the summary, position, list and back callbacks only navigate.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cards.util.epochMillisOf
import app.decks.TopBar
import app.navigation.NavController
import app.navigation.navigateAndClear
import app.navigation.navigateTo
import app.presentation.extensions.normalizeUnicodeSlashes
import domain.model.Deck
import domain.model.TalteTix

class DeckScreenComposable(private val navController: NavController) {
    @Composable
    private fun AnimatedContentScope.renderDeckMenu() {
        // Each lambda is wrapped in remember keyed on navController. The same instance is
        // therefore reused across recompositions and rebuilt only when the controller changes.
        TopBar(
            onDeckSummary = remember(navController) {
                { deck: Deck -> navigateToDeckSummary(navController, deck) }
            },
            onDeckPosition = remember(navController) {
                { talteTix: TalteTix -> navigateToDeckPosition(navController, talteTix) }
            },
            onResetDeck = remember(navController) {
                { resetDeckAndGoHome(navController) }
            },
            onSelectDeck = remember(navController) {
                { deck: Deck ->
                    selectDeckAndGoHome(navController, deck)
                }
            },
            onGoToDeckList = remember(navController) {
                { goToDeckList(navController) }
            },
            onBack = remember(navController) {
                { popBackStack(navController) }
            },
        )
    }

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
    ) {
        with(animatedContentScope) {
            renderDeckMenu()
        }
    }

    /**
     * The title falls back to the leader's name when the deck has none. For example, a null deck
     * name with leader name "Ace" gives cardName "Ace".
     */
    private fun navigateToDeckSummary(navController: NavController, deck: Deck) {
        navController.navigateTo(
            NavScreen.DeckDetail(
                leaderId = deck.leader.id,
                addDate = deck.addDate.epochMillisOf(),
                name = deck.name ?: deck.leader.name,
            ),
        )
    }

    /**
     * Only a present deck name goes through normalizeUnicodeSlashes. The leader-name fallback is
     * passed unchanged.
     */
    private fun navigateToDeckPosition(navController: NavController, talteTix: TalteTix) {
        navController.navigateTo(
            NavScreen.TalteTixDetail(
                position = talteTix.deck.position,
                name = talteTix.deck.name?.normalizeUnicodeSlashes() ?: talteTix.deck.leader.name,
            ),
        )
    }

    private fun resetDeckAndGoHome(navController: NavController) {
        // The session deck is set to null before navigating, so DeckCreate is opened only after
        // the clear.
        DeckSession.setDeck(null)
        navController.navigateAndClear(NavScreen.DeckCreate.route)
    }

    private fun selectDeckAndGoHome(navController: NavController, deck: Deck) {
        // This is the same route as the reset callback, but it stores the chosen deck instead of
        // null.
        DeckSession.setDeck(deck)
        navController.navigateAndClear(NavScreen.DeckCreate.route)
    }

    private fun goToDeckList(navController: NavController) {
        // Uses the same Paywall route as the GoHome actions.
        navController.navigateAndClear(NavScreen.Paywall.route)
    }

    private fun popBackStack(navController: NavController) {
        navController.popBackStack()
    }
}
