/*
 * Models a named list of favorite cards held as card selectors, with a position and a filter.
 * create draws a fresh id, while default uses the fixed DEFAULT_ID. addCard and removeCard return
 * copies, and addCard never adds a second selector for an id already present. getRaritiesCounter
 * summarizes the cards per rarity.
 */
package domain.model

import kotlinx.datetime.LocalDateTime
import app.cards.util.currentDateTime
import app.cards.util.currentDateTimeIn
import app.cards.util.generateId
import app.cards.util.rarityRank
import domain.model.selector.CardSelector

data class FavoriteList(
    val id: String,
    val addDate: LocalDateTime,
    val name: String,
    val position: Int,
    val cardsSelector: List<CardSelector>,
    val filter: Filter = Filter(),
) {
    companion object {
        const val DEFAULT_ID = "default"

        fun create(name: String) = FavoriteList(
            id = generateId(),
            addDate = LocalDateTime.currentDateTimeIn(),
            position = 0,
            cardsSelector = listOf(),
            name = name
        )

        fun default() = FavoriteList(
            addDate = currentDateTime(),
            id = DEFAULT_ID,
            name = "Default",
            position = 0,
            cardsSelector = listOf()
        )

        /**
         * Adding a card already in the list returns this unchanged. A new card gets a selector
         * with nbSelect fixed at 1, so favorites carry no copy counts.
         */
        fun FavoriteList.addCard(card: Card): FavoriteList {
            val cardInList = cardsSelector.firstOrNull { it.card.id == card.id }
            return if (cardInList != null) {
                this
            } else {
                copy(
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
            }
        }
        /**
         * Drops every selector with the card's id, whatever its nbSelect. An absent card yields an
         * equal copy.
         */
        fun FavoriteList.removeCard(card: Card): FavoriteList {
            return copy(cardsSelector = cardsSelector.filter { it.card.id != card.id })
        }
    }

    fun cardIsFavorite(cardId: String): Boolean {
        return cardsSelector.any { it.card.id == cardId }
    }

    /**
     * Builds one counter per rarity present, ordered by rarityRank. Each pairs the rarity with how
     * many of its cards are checked and how many there are, so three cards of one rarity with two
     * checked give 2 and 3.
     */
    fun getRaritiesCounter(): List<RarityCounter> {
        val favoritesCards = cardsSelector.map { it.card }
        val rarityAvailable = favoritesCards.distinctBy { it.rarity }
        return rarityAvailable.sortedBy { it.rarity.rarityRank() }.map {
            RarityCounter(
                it.rarity,
                favoritesCards.filter { at -> at.rarity == it.rarity }
                    .fold(0) { acc, at -> if (at.isCheck) acc + 1 else acc },
                favoritesCards.filter { at -> at.rarity == it.rarity }.size
            )
        }
    }

    override fun toString(): String {
        // Shows only the card ids and whether the filter is enabled, not the full cards.
        return "FavoriteList[id=$id, addDate=$addDate, position=$position, cardsSelector=${cardsSelector.map { it.card.id }}, filter=${filter.isEnable()}]"
    }
}
