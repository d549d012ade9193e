/*
 * Binds a controller and state so a single card can be passed to addCardToCollectionSuspend.
 */
package app.search

import domain.model.Card

internal class ApplyCardLambda(
    private val controller: CardController,
    private val state: SearchData,
) {
    suspend fun runWithCard(card: Card) = controller.addCardToCollectionSuspend(state, card)
}
