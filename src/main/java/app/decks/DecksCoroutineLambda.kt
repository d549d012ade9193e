/*
 * Binds one deck to a callback, so a suspend call with any scope delivers that deck.
 */
package app.decks

import domain.model.Deck
import kotlinx.coroutines.CoroutineScope

internal class DecksCoroutineLambda(private val cardCallback: (Deck) -> Unit, private val deck: Deck) {

    suspend operator fun invoke(scope: CoroutineScope): Unit {
        cardCallback.invoke(deck)
    }
}
