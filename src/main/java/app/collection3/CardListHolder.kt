package app.collection3

import app.carddetail.CardDetailData

/** The cards that the swipe screen pages through, each with its detail. */
data class CardListHolder(val cards: List<CardDetailData> = emptyList()) {
    fun withCards(cards: List<CardDetailData>) = copy(cards = cards)
}
