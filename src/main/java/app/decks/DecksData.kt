/*
 * Immutable snapshot of decks, their meta entries, an optional generated deck and three nullable
 * premium, subscription and ad-free flags, each defaulting to null; equals still compares every
 * field.
 */
package app.decks

import domain.model.Deck
import domain.model.TalteTix

data class DecksData(
    val decks: List<Deck>,
    val decksMeta: List<TalteTix>,
    val generateDeck: Deck? = null,
    val premiumIsEnable: Boolean? = null,
    val userIsSubscribe: Boolean? = null,
    val isAdFree: Boolean? = null
) {
    // Lists are shown by size only; isAdFree is left out.
    override fun toString(): String =
        "DecksData[decks=${decks.size}, decksMeta=${decksMeta.size}, generateDeck=$generateDeck, " +
            "premiumIsEnable=$premiumIsEnable, userIsSubscribe=$userIsSubscribe]"
}
