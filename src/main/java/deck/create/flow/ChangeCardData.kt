/*
 * Pairs a card id with a list of cards as one value.
 */
package deck.create.flow

import domain.model.Card

data class ChangeCardData(
    val cardId: String,
    val cards: List<Card>
)
