package app.nav

import domain.model.Deck

/** Hands a deck to the full-screen deck view, which the route can't carry. */
object NavDeckHolder {
    var current: Deck? = null
        private set

    fun setDeck(deck: Deck) {
        current = deck
    }
}
