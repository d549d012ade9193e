/*
 * Binds a controller and state so a single card can be passed to removeCardFromCollectionsSuspend.
 */
package app.search

import domain.model.Card

internal class RemoveCardLambda(
    private val controller: CardController,
    private val state: SearchData,
) {
    suspend fun runWithCard(card: Card) = controller.removeCardFromCollectionsSuspend(state, card)
}
