/*
 * Models a deck as a leader card plus a list of card selectors, each counting the copies of one
 * card. Edits never mutate the deck. addCard and removeCard return a copy with a changed selector
 * list, or the same deck when nothing changes. The other methods read that list to count selected
 * cards and collected copies, and to find banned tags.
 */
package domain.model

import kotlinx.datetime.LocalDateTime
import app.cards.util.currentDateTimeIn
import domain.model.selector.CardSelector

data class Deck(
    val leader: Card,
    val addDate: LocalDateTime,
    val name: String?,
    val position: Int = 0,
    val cardsSelector: List<CardSelector>
) {
    companion object {
        fun create(leader: Card) = Deck(
            leader = leader,
            addDate = LocalDateTime.currentDateTimeIn(),
            name = null,
            cardsSelector = emptyList()
        )

        // A deck holds at most 50 cards and 4 copies sharing the same override number
        fun Deck.addCard(card: Card): Deck {
            // Sums the copies of every selector whose card shares the new card's override number,
            // so distinct card ids with one override number count together.
            val totalCard = cardsSelector.filter { it.card.overrideNumber == card.overrideNumber}.sumOf { it.nbSelect }
            // Both limits are checked before adding. A deck at 49 cards with 3 matching copies
            // still accepts one more and reaches 50 and 4. At either limit the same instance comes
            // back.
            if (nbCardsSelected() < 50 && totalCard < 4) {
                val cardSelector = cardsSelector.firstOrNull { it.card.id == card.id }

                return if (cardSelector != null) {
                    // An existing selector for the same id only has its nbSelect raised by one,
                    // and its addDate is kept.
                    copy(cardsSelector = cardsSelector.map { if (it.card.id == card.id) cardSelector.copy(nbSelect = cardSelector.nbSelect + 1) else it })
                } else copy(
                    cardsSelector = cardsSelector.toMutableList().apply {
                        add(
                            CardSelector(
                                card = card,
                                addDate = LocalDateTime.currentDateTimeIn(),
                                nbSelect = 1
                            )
                        )
                    }
                )
            } else return this
        }

        /**
         * Because this is declared inside the companion, callers need the companion in scope to
         * use it, as with addCard.
         */
        fun Deck.removeCard(card: Card): Deck {
            val cardSelector = cardsSelector.firstOrNull { it.card.id == card.id }
            if (cardSelector != null) {
                // With 2 or more copies the count drops by one. The last copy removes the selector
                // entirely, and a card not in the deck leaves the deck unchanged.
                return if (cardSelector.nbSelect > 1) {
                    copy(
                        cardsSelector = cardsSelector.map {
                            if (it.card.id == card.id) cardSelector.copy(
                                nbSelect = cardSelector.nbSelect - 1
                            ) else it
                        }
                    )
                } else {
                    copy(cardsSelector = cardsSelector.filter { it.card.id != card.id })
                }
            }
            return this
        }
    }

    /**
     * Counts the leader as 1 when it has any collection entry. Each selector adds the copies
     * owned, capped at those selected: nbSelect 3 with 1 collection entry adds 1.
     */
    fun calculateCollectedCards() =
        (if (leader.collections.isNotEmpty()) 1 else 0) + cardsSelector.sumOf { minOf(it.card.collections.size, it.nbSelect) }

    /**
     * True when the leader or any selected card carries the exact tag "BAN".
     */
    fun isContainsBanCard(): Boolean {
        if (cardsSelector.any { it.card.tags.contains("BAN") }) {
            return true
        }
        return leader.tags.contains("BAN")
    }

    fun nbCardsSelected(): Int = cardsSelector.sumOf { it.nbSelect }

    override fun toString(): String {
        return "Deck[name=$name, number=$leader, cardSelector=${cardsSelector.size}]"
    }
}
