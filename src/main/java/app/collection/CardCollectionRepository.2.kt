/*
 * Orders flows of cards for display: by number alone, or, for cards paired with an optional set
 * name, by set kind, override-number prefix, override number and number. cardIndex makes such a
 * pair from the first string of each emitted list, null when it is empty.
 */
package app.collection

import domain.model.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CardCollectionRepository(
    private val cards: Flow<List<Card>>
) {

    val cardsByNumber: Flow<List<Card>> = cards.map { sortByNumber(it) }

    private fun sortByNumber(cards: List<Card>): List<Card> = cards.sortedBy { it.number }

    fun sortedCards(cards: Flow<List<Pair<Card, String?>>>, sortStarterFirst: Boolean): Flow<List<Card>> =
        cards.map { list ->
            list.sortedWith(
                // Ranks by the leading letters of the set name; starter cards can put decks ahead of main sets.
                compareBy<Pair<Card, String?>> { (card, setName) ->
                    if (setName != null) {
                        val isStarter = card.overrideNumber?.startsWith("ST") == true
                        val isFirstEdition = setName.contains("- 1st Edition")
                        // Lower ranks sort first; with sortStarterFirst a starter card's "Deck"
                        // set ranks 1 and "Main" 2, except a 1st Edition name, where both rank 2.
                        val ranks = mapOf(
                            "Main" to if (sortStarterFirst && isStarter) 2 else 1,
                            "Deck" to if (sortStarterFirst && isStarter && !isFirstEdition) 1 else 2,
                            "Promo" to 3
                        )
                        // For example "Promo 3" reduces to "Promo"; an unlisted word ranks last.
                        ranks[setName.takeWhile { it.isLetter() }] ?: Int.MAX_VALUE
                    } else {
                        Int.MAX_VALUE
                    }
                }
                    // Then by the letter prefix of the card's override number.
                    .thenBy { pair ->
                        val prefixRanks = mapOf("OP" to 1, "EB" to 2, "PRB" to 3, "ST" to 4, "P" to 5)
                        // For example "PRB01" gives "PRB", rank 3; a null override number ranks
                        // last.
                        val prefix: String? = pair.first.overrideNumber?.takeWhile { it.isLetter() }
                        prefixRanks[prefix] ?: Int.MAX_VALUE
                    }
                    .thenBy { it.first.overrideNumber }
                    .thenBy { it.first.number }
            ).map { it.first }
        }

    fun cardIndex(card: Card, flow: Flow<List<String>>): Flow<Pair<Card, String?>> =
        flow.map { card to it.firstOrNull() }
}
